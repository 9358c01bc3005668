/*
 * Drives the screen where a sales order is built: categories in a vertical list, subcategory chips
 * in a horizontal row, and products in a grid or a list whose quantity controls write straight
 * into each product object. On view creation a worker thread runs loadData, which copies the
 * product, stock and category maps from SalesOrderActivity in UpdateViews and posts the adapter
 * binding back to the UI thread. Each quantity change lands in hmDistinctModifiedItem, keyed by
 * item code, and then CalculateTotalPrice recomputes the cart count, the order value and, through
 * UpdateTarget, the target progress. Search, chip selection and the filter popup all rebuild the
 * product list from arrProductDetailsTemp2 or from the per-category maps. gotoCart passes every
 * item with a positive quantity to the cart fragment.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;
import com.galdarix.hmisempower.winit.RoundedProgressBar;
import com.galdarix.hmisempower.winit.dataobject.CategoryDO;
import com.galdarix.hmisempower.winit.dataobject.CustomerSalesDo;
import com.galdarix.hmisempower.winit.dataobject.FilterCategoryDO;
import com.galdarix.hmisempower.winit.dataobject.ProductMasterDos;
import com.galdarix.hmisempower.winit.dataobject.StockListData;
import com.galdarix.hmisempower.winit.dataobject.TargetDo;
import com.galdarix.hmisempower.winit.dataobject.TargetDos;
import com.galdarix.hmisempower.winit.dataobject.TrxDetailsDO;
import com.galdarix.hmisempower.winit.listeners.OnCategoryClickListener;
import com.galdarix.hmisempower.winit.listeners.OnSubCategoryClickListener;
import com.galdarix.hmisempower.winit.listeners.PriceFetchListener;
import com.galdarix.hmisempower.winit.listeners.StockFetchListener;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.json.JSONException;

/**
 * Acts as its own category and subcategory click listener. CategoryListAdapter receives this
 * fragment in its constructor, and the chip adapter calls onSubCategoryClick directly, so all list
 * changes flow back through the two click methods below.
 */
public class SalesOrderFragmentNew extends BaseFragment implements OnCategoryClickListener, OnSubCategoryClickListener, PriceFetchListener {
    RecyclerView rvCategories, rvSubCategories, rvProductsList, rvSearchHistory;
    public LayoutInflater inflater;
    TextView tvbottomItemPrice, tvTitle, tvTitle2, totalOrderValue, TargetValue, TdyAchievedSales, TotalAchievedSales;
    EditText etsearch1;
    ImageView ivChangeView, ivSearchCross, ivCart, ivfilter, ivrefresh, ivVoiceSearch;
    LinearLayout changeview, llCategorylist,llsearchHistory,lltarget;
    Button btnViewCart;
    TextView tvcartCount, tvfilterCount;
    ArrayList<CategoryDO> arrSubCategoriesNew = null;
    SearchHistoryAdapter searchHistoryAdapter;
    CategoryListAdapter categoryListAdapter;
    SubCategoryListAdapter subCategoryListAdapter;
    FilterSubCategoryAdapter filterSubCategoryAdapter;
    FilterCategoryAdapter filterCategoryAdapter;
    ProductListAdapter productListAdapter;
    public Preference preference;
    CategoryDO categoryDO;
    ProgressDialog loading;
    SalesOrderActivity salesOrderActivity;
    ProductMasterDos productMasterDos;
    SharedPreferences sharedPreferences;
    SpeechRecognizer speechRecognizer;
    LinearLayout l_Top_Selelection_layout;
    RoundedProgressBar progressBarTarget;
    String routeType, routeCode, user_id;
    /**
     * Every product whose quantity was touched in this session, keyed by itemCode, so a second
     * edit of the same item replaces its entry. Entries whose quantity falls back to 0 stay in the
     * map; CalculateTotalPrice and getData skip them. loadData replaces the map, which drops
     * earlier edits.
     */
    private HashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
    public HashMap<String, Integer>hmItemWastageQty;
    /**
     * Filled by getData with item code to quantity for each item that goes to the cart, and handed
     * to the cart fragment in the bundle.
     */
    HashMap<String, Integer> hmDistinctModifiedItemQty = new HashMap<>();
    public TextView tvNoDataFound1;
    int TRX_TYPE = 0;
    int TRX_SUB_TYPE = 0;
    /**
     * categoryId of the current category. It is the key into hash_Cat_Products, hashSubCatList,
     * hashNewItems, hashMSLItems, hash_Sub_Cat_wise_Products and hashSegments. onCategoryClick
     * sets it, and so does binding the highlighted row in CategoryListAdapter.
     */
    String selectedCategory1 = "";
    HashMap<String, ArrayList<TrxDetailsDO>> hashNewItems = new HashMap<>();
    HashMap<String, ArrayList<TrxDetailsDO>> hashMSLItems = new HashMap<>();
    /**
     * The option list shown in the right pane of the filter popup. It is the same list object as
     * one of the hashFilter values, so ticking an option here also changes hashFilter.
     */
    ArrayList<FilterCategoryDO> arrFilter;
    /**
     * Maps a filter tab label to its options. It is built on the first popup open and kept
     * afterwards, so ticks survive closing and reopening the popup. The "Segment" entry is
     * replaced on every open to match the current category.
     */
    HashMap<String, ArrayList<FilterCategoryDO>> hashFilter;
    /**
     * Segment options cached per categoryId, so each category's segment list is built from its
     * products only once.
     */
    HashMap<String, ArrayList<FilterCategoryDO>> hashSegments = new HashMap<>();
    private ArrayList<CategoryDO> arrCategory_new = null;
    List<String> searchHistory = new ArrayList<>();
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 1;
    private static final int REQUEST_CODE_SPEECH_INPUT = 100;
    /**
     * The product and subcategory maps below are shallow copies taken from the activity in
     * UpdateViews. The TrxDetailsDO objects inside are shared, so a quantity set here is visible
     * through the activity's maps as well.
     */
    HashMap<String, ArrayList<TrxDetailsDO>> hash_Cat_Products = new HashMap<>();
    HashMap<String, ArrayList<TrxDetailsDO>> hash_Sub_Cat_Products = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<TrxDetailsDO>>> hash_Sub_Cat_wise_Products = new HashMap<>();
    HashMap<String, ArrayList<CategoryDO>> hashSubCatList = new HashMap<>();
    boolean isGridView = true;
    /**
     * Read back from the saved-instance bundle under "yourHashMap", the key that
     * onSaveInstanceState writes hmDistinctModifiedItem under.
     */
    public HashMap<String, ArrayList<TrxDetailsDO>> hashFinalOrder = new HashMap<>();
    HashMap<String, StockListData> hmStockList = new HashMap<>();
    boolean isFilterApplied = false;
    /**
     * Points at whatever list the product adapter currently shows. The adapter constructor and
     * refreshList both reassign it.
     */
    ArrayList<TrxDetailsDO> arrProductDetailsTemp = new ArrayList<>();
    /**
     * The base list that text search filters against. Category, chip and filter changes reset it,
     * and search results never replace it, so each keystroke filters the same base. Clearing the
     * search text shows this list again.
     */
    ArrayList<TrxDetailsDO> arrProductDetailsTemp2 = new ArrayList<>();
    /**
     * Taken from the fragment arguments. When true, UpdateViews reselects the category and chips
     * remembered in the activity, and UpdateList matches items by itemCode, falling back to
     * MaterialCode when itemCode is empty.
     */
    boolean updateList = false;
    /**
     * From the arguments. When true, onCategoryClick copies the first remembered chip's selection
     * onto the matching chip of the new category.
     */
    boolean isMslOrNew = false;
    /**
     * The fixed filter tab labels. Positions here and in FilterTypeTemp must line up, because
     * filterCatPosition indexes both lists.
     */
    ArrayList<String> FilterType = new ArrayList<>();
    /**
     * The same tabs with selection counts appended for display. For example, two ticked segments
     * show as "Segment(2)".
     */
    ArrayList<String> FilterTypeTemp = new ArrayList<>();
    /**
     * Label of the open filter tab. It can carry a count suffix, which is why the code tests it
     * with contains("Sort By") rather than equals.
     */
    String filterType = "";
    /**
     * Index of the open filter tab. selectedCount uses it to decide which label gets a count.
     */
    int filterCatPosition = 0;
    ArrayList<TargetDo> arrTargetDo;
    /**
     * Achieved value for the shown target, recomputed by UpdateTarget on every call.
     */
    int totalAcheived;
    /**
     * Target value currently shown. It is 0 until UpdateTarget finds a target.
     */
    int target=0;
    ArrayList<TrxDetailsDO> Products = new ArrayList<>();
    ArrayList<TrxDetailsDO> PriceApprovedList = new ArrayList<>();
    /**
     * A list of price listeners. The shown code creates it and registers nothing into it.
     */
    ArrayList<PriceFetchListener> priceFetchListeners = new ArrayList<>();
    int selectedCategoryId;
    CustomerSalesDo customerSalesDo = new CustomerSalesDo();
    /**
     * The target chosen for the current category in onCategoryClick. CalculateTotalPrice passes it
     * back into UpdateTarget after every quantity change. It stays null until a non-ALL category
     * with targets is clicked.
     */
    TargetDo GtargetDo;
    TargetDos targetDos = new TargetDos();
    TargetDos targetDos1 = new TargetDos();
    CategoryDO selectedCategoryDo;
    /**
     * Shared by every row's plus button. Each click re-parses the field first, so no value carries
     * between rows.
     */
    int enteredQty = 0;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_create_sales_recommended_order, parent, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_create_sales_recommended_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both tab lists are seeded in the same order, so a single position selects the same tab
        // in each.
        FilterType.add("Sort By");
        FilterType.add("Product Type");
        FilterType.add("Segment");

        FilterTypeTemp.add("Sort By");
        FilterTypeTemp.add("Product Type");
        FilterTypeTemp.add("Segment");
        salesOrderActivity = (SalesOrderActivity) getActivity();
        // History is stored as a string set, so duplicates collapse and the saved order is not
        // kept between sessions.
        sharedPreferences = getActivity().getSharedPreferences("SearchHistory", Context.MODE_PRIVATE);

        Set<String> tempHistorySet = sharedPreferences.getStringSet("searchHistory", new HashSet<>());
        searchHistory = new ArrayList<>(tempHistorySet);

        Bundle args = getArguments();
        // Bundle.getBoolean returns false for a missing key, so absent flags leave updateList and
        // isMslOrNew at false.
        if (args != null) {
            if (args.getBoolean("UpdateList")) {
                updateList = args.getBoolean("UpdateList");
            }
            if (args.getBoolean("isMslOrNew")) {
                isMslOrNew = args.getBoolean("isMslOrNew");
            }
            if (updateList) {
                if (args.getSerializable("SelectedCategoryDo") != null) {
                    categoryDO = ((CategoryDO) args.getSerializable("SelectedCategoryDo"));
                    // Stored on the activity so UpdateViews can reopen this category after the
                    // data loads.
                    salesOrderActivity.selectedCategory = ((CategoryDO) args.getSerializable("SelectedCategoryDo"));
                    Log.i("selectedCategory", "selectedCategory:getSerializable" + salesOrderActivity.selectedCategory.toString());
                }
            }
        }

        if (savedInstanceState != null) {
            // Unchecked cast of the map saved by onSaveInstanceState.
            hashFinalOrder = (HashMap<String, ArrayList<TrxDetailsDO>>) savedInstanceState.getSerializable("yourHashMap");
        }
        // Created before the loader thread starts, because loadData reads route and user values
        // from it.
        preference = new Preference(requireContext());
        // InitControls must run first, because bindControls attaches adapters and layout managers
        // to the views it finds.
        InitControls(view);
        bindControls();

        changeview.setOnClickListener(v -> UpdateView());
        btnViewCart.setOnClickListener(v -> gotoCart());
        ivCart.setOnClickListener(v -> gotoCart());

        // Confirming with "Yes" calls onButtonYesClick with "refreshList", which asks the activity
        // to reload products.
        ivrefresh.setOnClickListener(v -> showCustomDialog(requireContext(), "Confirm", "Are you sure to refresh the products list.Your selected items will be lost", "Yes", "No", "refreshList", true));
        ivfilter.setOnClickListener(v -> showFilterPopup());
        // Without the microphone permission the request goes out, and onRequestPermissionsResult
        // starts voice search once it is granted.
        ivVoiceSearch.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);
            } else {
                VoiceSearch();
            }
        });

        // The Done action closes the keyboard; searching itself is driven by the text watcher
        // below.
        etsearch1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etsearch1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCross.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit searches arrProductDetailsTemp2. An empty field restores
                // that base list to the adapter.
                if (!s.toString().isEmpty()) {
                    ArrayList<TrxDetailsDO> arrSearchItems = getSearchItemsReplacement1(s.toString());
                    // A search with no hits, or one made before the adapter exists, shows the
                    // no-data text instead of the list.
                    if ((arrSearchItems != null) && (arrSearchItems.size() > 0) && (productListAdapter != null)) {
                        productListAdapter.refreshList(arrSearchItems);
                        tvNoDataFound1.setVisibility(View.GONE);
                        rvProductsList.setVisibility(View.VISIBLE);
                    } else {
                        tvNoDataFound1.setVisibility(View.VISIBLE);
                        rvProductsList.setVisibility(View.GONE);
                    }
                } else {
                    // productListAdapter exists by now, because bindControls runs before this
                    // listener is added.
                    productListAdapter.refreshList(arrProductDetailsTemp2);
                }
            }
        });

        ivSearchCross.setOnClickListener(v -> {
            etsearch1.setText("");
            ivSearchCross.setVisibility(View.GONE);
        });

        // The dialog cannot be cancelled by the user. The loader path dismisses it once binding
        // has been scheduled.
        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // loadData runs off the UI thread. Every view change it triggers goes through
        // runOnUiThread in UpdateViews.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
        thread.start();

        // Tapping the search field attaches the history adapter to its row when any history
        // exists.
        etsearch1.setOnClickListener(v -> {
            if (searchHistory.size() > 0) {
                llsearchHistory.setVisibility(View.GONE);
                rvSearchHistory.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
                rvSearchHistory.setAdapter(searchHistoryAdapter);
            }
        });

        etsearch1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llsearchHistory.setVisibility(View.GONE);
                } else {
                    llsearchHistory.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onButtonYesClick(String from) throws JSONException {
        // Only the refresh confirmation is handled here; other dialog tags do nothing.
        if (from.equalsIgnoreCase("refreshList")) {
            refreshProductDetails();
        }
    }

    private void refreshProductDetails() {
        // The activity rebuilds the product data itself; this fragment holds no loader of its own
        // for that.
        salesOrderActivity.refreshProductDetails();
    }

    /**
     * Empties both the in-memory history and the saved set.
     */
    private void clearSearchHistory() {
        searchHistory.clear();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("searchHistory", new HashSet<>());
        editor.apply();
    }

    private void InitControls(View view) {
        llCategorylist = view.findViewById(R.id.llCategorylist);
        lltarget = view.findViewById(R.id.lltarget);
        progressBarTarget = view.findViewById(R.id.progressBarTarget);

        TargetValue = view.findViewById(R.id.TargetValue);
        TdyAchievedSales = view.findViewById(R.id.TdyAchievedSales);
        TotalAchievedSales = view.findViewById(R.id.TotalAchievedSales);
        // target is still 0 here, so the label starts as "0".
        TargetValue.setText(amountFormate1(target));

        rvCategories = view.findViewById(R.id.rvCategories);
        rvSubCategories = view.findViewById(R.id.rvSubCategories);

        rvProductsList = view.findViewById(R.id.rvProductsList);
        rvSearchHistory = view.findViewById(R.id.rvSearchHistory);
        tvNoDataFound1 = view.findViewById(R.id.tvNoDataFound);
        tvbottomItemPrice = view.findViewById(R.id.tvbottomItemPrice);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle2 = view.findViewById(R.id.tvTitle2);
        totalOrderValue = view.findViewById(R.id.totalOrderValue);

        etsearch1 = view.findViewById(R.id.etSearch);
        ivChangeView = view.findViewById(R.id.ivChangeView);
        ivSearchCross = view.findViewById(R.id.ivSearchCross);
        ivCart = view.findViewById(R.id.ivCart);
        ivfilter = view.findViewById(R.id.ivfilter);
        ivrefresh = view.findViewById(R.id.ivrefresh);
        ivVoiceSearch = view.findViewById(R.id.ivVoiceSearch);
        btnViewCart = view.findViewById(R.id.btnViewCart);
        tvcartCount = view.findViewById(R.id.tvcartCount);
        tvfilterCount = view.findViewById(R.id.tvfilterCount);


        TargetValue.setTypeface(AppConstants.Montserrat_Bold);
        TdyAchievedSales.setTypeface(AppConstants.Montserrat_Bold);
        TotalAchievedSales.setTypeface(AppConstants.Montserrat_Bold);
        totalOrderValue.setTypeface(AppConstants.Montserrat_Bold);
        tvbottomItemPrice.setTypeface(AppConstants.Montserrat_Bold);
        etsearch1.setTypeface(AppConstants.Montserrat_Regular);
        tvcartCount.setTypeface(AppConstants.Montserrat_Bold);
        tvfilterCount.setTypeface(AppConstants.Montserrat_Bold);
        btnViewCart.setTypeface(AppConstants.Montserrat_Bold);


        // The title is shown through two TextViews, "Create" in bold and "Sales Order" in regular
        // weight.
        String titleString = "Create Sales Order";
        SpannableString spannableString = new SpannableString(titleString);
        spannableString.setSpan(AppConstants.Montserrat_Bold, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(AppConstants.Montserrat_SemiBold, 5, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setTypeface(AppConstants.Montserrat_Bold);
        tvTitle2.setTypeface(AppConstants.Montserrat_Regular);
        tvTitle.setText("Create");
        tvTitle2.setText("Sales Order");

        changeview = view.findViewById(R.id.changeview);
        llsearchHistory = view.findViewById(R.id.llsearchHistory);
    }

    /**
     * Starts voice search. The system recognition screen is launched as an activity, and its first
     * result comes back in onActivityResult.
     */
    private void VoiceSearch() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext());
        // The listener forwards the first recognised phrase to performSearch; all other callbacks
        // ignore their events.
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (matches != null && !matches.isEmpty()) {
                    String spokenText = matches.get(0);
                    performSearch(spokenText);
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });

        // Requests free-form speech in the device's default language, with a prompt shown on the
        // recognition screen.
        Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to search...");

        // When no activity can handle the intent, ActivityNotFoundException is caught and a toast
        // is shown instead.
        try {
            startActivityForResult(speechIntent, REQUEST_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), "Speech recognition not supported.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to the speech request code with RESULT_OK and a data intent. Cancelled or
        // empty results are ignored.
        if (requestCode == REQUEST_CODE_SPEECH_INPUT && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result != null && !result.isEmpty()) {
                String spokenText = result.get(0);
                performSearch(spokenText);
            }
        }
    }

    /**
     * Setting the field's text fires the search watcher, so the search runs through
     * afterTextChanged. Surrounding spaces are dropped first, so " fan " searches "fan".
     */
    private void performSearch(String query) {
        etsearch1.setText(query.trim());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, for example from an interrupted request, is treated as a
        // denial.
        if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                VoiceSearch();
            } else {
                Toast.makeText(requireContext(), "Permission denied for audio recording.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the products in arrProductDetailsTemp2 whose description, itemCode or
     * oldMaterialCode contains the text, ignoring case. For example, "ab" matches itemCode
     * "XAB12". A search with at least one hit is added to the history and saved.
     */
    public ArrayList<TrxDetailsDO> getSearchItemsReplacement1(String searchStr) {
        Predicate<TrxDetailsDO> dbSearch = new Predicate<TrxDetailsDO>() {
            @Override
            public boolean test(TrxDetailsDO trxDetailsDO) {
                // Each product needs non-null itemDescription, itemCode and oldMaterialCode for
                // this lower-casing.
                return trxDetailsDO.itemDescription.toLowerCase().contains(searchStr.toLowerCase()) || trxDetailsDO.itemCode.toLowerCase().contains(searchStr.toLowerCase()) || trxDetailsDO.oldMaterialCode.toLowerCase().contains(searchStr.toLowerCase());
            }
        };

        ArrayList<TrxDetailsDO> al = new ArrayList<>();
        // filter returns an empty list when the base list is null, so a category with no products
        // yields no hits.
        Collection<TrxDetailsDO> col = filter(arrProductDetailsTemp2, dbSearch);
        if (col != null) {
            // The watcher calls this on every edit, so each matching prefix is recorded too.
            // Typing "fan" with hits along the way adds "f", "fa" and "fan".
            if (!searchStr.isEmpty() && col.size() > 0) {
                searchHistory.add(searchStr);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The in-memory list can hold repeats; converting it to a set collapses them
                // before saving.
                Set<String> historySet = new HashSet<>(searchHistory);
                editor.putStringSet("searchHistory", historySet);
                editor.apply();
            }
            al.addAll(col);
        }
        return al;
    }

    /**
     * Runs on the worker thread started in onViewCreated. It resets the modified-item maps, so
     * quantities from an earlier load are dropped.
     */
    private void loadData() {
        hmDistinctModifiedItem = new HashMap<>();
        hmItemWastageQty = new HashMap<>();
        productMasterDos = salesOrderActivity.productMasterDos;
        // With no product data on the activity, nothing is bound and only the loading dialog is
        // closed.
        if (productMasterDos != null) {
            loadPricingData();
        } else {
            loading.dismiss();
        }
        // Takes the activity's target list. The category binding is posted to the UI thread and
        // runs afterwards, so UpdateTarget sees this list.
        loadTarget();
        preference.getStringFromPreference("ORG_CODE", "");
        user_id = preference.getStringFromPreference(Preference.USER_ID, "");
        routeType = preference.getStringFromPreference("ROUTE_TYPE", "");
        routeCode = preference.getStringFromPreference("ROUTE_CODE", "");
    }


    /**
     * Copies quantityBU from the earlier order lines in arrModifiedListTemp onto the matching
     * products in arrFinalMaterialNewList. Each matched product is also recorded in
     * hmDistinctModifiedItem. The list passed in is changed in place and returned.
     */
    public ArrayList<TrxDetailsDO> UpdateList(ArrayList<TrxDetailsDO> arrFinalMaterialNewList, ArrayList<TrxDetailsDO> arrModifiedListTemp) {
        // In update mode, a line with an empty itemCode is matched by its MaterialCode, and any
        // other line by its itemCode, both ignoring case. The first matching product takes the
        // quantity.
        if (updateList) {
            for (TrxDetailsDO t2 : arrModifiedListTemp) {
                for (TrxDetailsDO t1 : arrFinalMaterialNewList) {
                    if (t2.itemCode.isEmpty()) {
                        if (t2.MaterialCode.equalsIgnoreCase(t1.itemCode)) {
                            t1.quantityBU = t2.quantityBU;
                            hmDistinctModifiedItem.put(t1.itemCode, t1);
                            break;
                        }
                    } else {
                        if (t2.itemCode.equalsIgnoreCase(t1.itemCode)) {
                            t1.quantityBU = t2.quantityBU;
                            hmDistinctModifiedItem.put(t1.itemCode, t1);
                            break;
                        }
                    }
                }
            }
        } else {
            // On API 24 and later, products are matched by exact, case-sensitive equality between
            // MaterialCode and itemCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                List<String> modifiedCodes = arrModifiedListTemp.stream()
                        .map(trxDetail -> trxDetail.MaterialCode)
                        .collect(Collectors.toList());

                // Collectors.toMap throws IllegalStateException when two lines share a
                // MaterialCode, so each code may appear only once in this list.
                Map<String, Integer> modifiedQuantities = arrModifiedListTemp.stream()
                        .collect(Collectors.toMap(
                                trxDetail -> trxDetail.MaterialCode,
                                trxDetail -> trxDetail.quantityBU
                        ));

                // Example: lines {MaterialCode "A1", qty 3} and products "A1", "B2" leave "A1" at
                // 3, leave "B2" untouched, and add "A1" to hmDistinctModifiedItem.
                arrFinalMaterialNewList.forEach(trxDetail -> {
                    String itemCode = trxDetail.itemCode;
                    if (modifiedCodes.contains(itemCode)) {
                        trxDetail.quantityBU = modifiedQuantities.getOrDefault(itemCode, 0);
                        hmDistinctModifiedItem.put(itemCode, trxDetail);
                    }
                });
            } else {
                // Below API 24, the same rule is applied with nested loops, ignoring case.
                for (TrxDetailsDO t2 : arrModifiedListTemp) {
                    for (TrxDetailsDO t1 : arrFinalMaterialNewList) {
                        if (t2.MaterialCode.equalsIgnoreCase(t1.itemCode)) {
                            t1.quantityBU = t2.quantityBU;
                            hmDistinctModifiedItem.put(t1.itemCode, t1);
                            break;
                        }
                    }
                }
            }
        }
        // This is the same list object that was passed in, now carrying the copied quantities.
        return arrFinalMaterialNewList;
    }


    /**
     * Copies the activity's maps into the fragment, merges earlier order quantities into
     * PriceApprovedList, then binds the categories, chips and products on the UI thread. The
     * loader thread calls it, and the orderNO argument is not read.
     */
    public void UpdateViews(String orderNO) {
        // customerSalesDo is created at field declaration, so this branch runs whenever the field
        // has not been reset.
        if (customerSalesDo != null) {
            new HashMap<>(salesOrderActivity.hmPriceList);
            hmStockList = new HashMap<>(salesOrderActivity.hmStockList);
            new HashMap<>(salesOrderActivity.hmCMRList);
            // The map copies are shallow: the fragment gets its own keys, but the product lists
            // and objects stay shared with the activity.
            hashMSLItems = new HashMap<>(salesOrderActivity.hashMSLItems);
            hashNewItems = new HashMap<>(salesOrderActivity.hashNewItems);
        }
        // Coming from the order summary, the quantities of the transaction header's lines are
        // applied to the approved price list.
        if (salesOrderActivity.from.equalsIgnoreCase("OrderSummary")) {
            salesOrderActivity.PriceApprovedList = new ArrayList<>(UpdateList(salesOrderActivity.PriceApprovedList, salesOrderActivity.trxHeaderDo.arrTrxDetailsDOs));
        }
        // In update mode, quantities edited earlier in this session, as kept on the activity, are
        // applied as well.
        if (salesOrderActivity.arrModifiedListTemp.size() > 0 && updateList) {
            salesOrderActivity.PriceApprovedList = new ArrayList<>(UpdateList(salesOrderActivity.PriceApprovedList, salesOrderActivity.arrModifiedListTemp));
        }
        arrCategory_new = new ArrayList<>();
        // This list accumulates with addAll. ApplyFilter draws Product Type and Segment matches
        // from it across all categories.
        PriceApprovedList.addAll(salesOrderActivity.PriceApprovedList);
        hash_Sub_Cat_Products = new HashMap<>(salesOrderActivity.hash_Sub_Cat_Products);
        hash_Sub_Cat_wise_Products = new HashMap<>(salesOrderActivity.hash_Sub_Cat_wise_Products);
        hashSubCatList = new HashMap<>(salesOrderActivity.hashSubCatList);
        hash_Cat_Products = new HashMap<>(salesOrderActivity.hash_Cat_Products);
        arrCategory_new.addAll(salesOrderActivity.arrCategory_new);

        // Starts the chip list with a single "NEW" entry. onCategoryClick replaces it with the
        // category's real chip list.
        arrSubCategoriesNew = new ArrayList<>();
        CategoryDO category = new CategoryDO();
        category.categoryId = "NEW";
        category.categoryName = "NEW";
        arrSubCategoriesNew.add(category);
        // Adapters and views may only be touched on the UI thread, so all binding happens inside
        // this posted block.
        requireActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Update mode reopens the remembered category, falling back to the first one, and
                // then reapplies the remembered chip selection.
                if (updateList) {
                    categoryListAdapter.refreshList(arrCategory_new);
                    // selectedCategoryPos is a row index kept on the activity, so the list scrolls
                    // back to the row the user last picked.
                    if (salesOrderActivity.selectedCategoryPos >= 0) {
                        rvCategories.scrollToPosition(salesOrderActivity.selectedCategoryPos);
                    }
                    if (salesOrderActivity.selectedCategory != null) {
                        onCategoryClick(salesOrderActivity.selectedCategory);
                        Log.i("selectedCategory", "selectedCategory:" + salesOrderActivity.selectedCategory.toString());
                    } else {
                        // arrCategory_new must be non-empty here and in the branch below, or
                        // get(0) throws IndexOutOfBoundsException.
                        onCategoryClick(arrCategory_new.get(0));
                    }
                    if (salesOrderActivity.selectedSubCategoryList != null) {
                        onSubCategoryClick(salesOrderActivity.selectedSubCategoryList);
                    }
                } else {
                    // A fresh order opens the first category directly without calling
                    // onCategoryClick, so the target panel shows the totals over all targets.
                    salesOrderActivity.selectedCategory = arrCategory_new.get(0);
                    arrProductDetailsTemp2 = hash_Cat_Products.get(arrCategory_new.get(0).categoryId);
                    productListAdapter.refreshList(hash_Cat_Products.get(arrCategory_new.get(0).categoryId));
                    categoryListAdapter.refreshList(arrCategory_new);
                    subCategoryListAdapter.refresh(hashSubCatList.get(salesOrderActivity.selectedCategory.categoryName));
                    // A null target makes UpdateTarget add up every target in arrTargetDo.
                    UpdateTarget(null, arrCategory_new.get(0));
                }
                // Shows cart totals for any quantities that UpdateList restored.
                CalculateTotalPrice();
                loading.dismiss();
            }
        });
    }

    /**
     * Fills the target panel with the target, the achieved value, and today's projection, which is
     * achieved plus nsrValue × quantityBU over the modified items with a positive quantity. A
     * given target on a category other than "ALL" uses that target's figures and counts only items
     * whose productId equals the category's categoryProductId. Otherwise every target in
     * arrTargetDo and every modified item is summed.
     */
    public void UpdateTarget(TargetDo tdo, CategoryDO categoryDO1) {
        int modifiedQty = 0;
        target = 0;
        totalAcheived = 0;
        // "ALL" is also tested here, so a target passed in while "ALL" is selected still leads to
        // the summed path.
        if (tdo != null && !selectedCategory1.equalsIgnoreCase("ALL")) {
            target = tdo.target;
            totalAcheived = tdo.actual;
            for (Map.Entry<String, TrxDetailsDO> entry : hmDistinctModifiedItem.entrySet()) {
                String key = entry.getKey();
                TrxDetailsDO value = hmDistinctModifiedItem.get(key);
                if (value.quantityBU > 0 && value.productId == categoryDO1.categoryProductId && value.nsrValue > 0) {
                    modifiedQty = modifiedQty + (value.nsrValue * value.quantityBU);
                }
            }
        } else if (arrTargetDo != null && arrTargetDo.size() > 0) {
            // Example: targets 300 and 200 with actuals 100 and 50 give target 500 and achieved
            // 150.
            for (TargetDo t1 : arrTargetDo) {
                target = target + t1.target;
                totalAcheived = totalAcheived + t1.actual;
            }
            for (Map.Entry<String, TrxDetailsDO> entry : hmDistinctModifiedItem.entrySet()) {
                String key = entry.getKey();
                TrxDetailsDO value = hmDistinctModifiedItem.get(key);
                if (value.quantityBU > 0 && value.nsrValue > 0) {
                    modifiedQty = modifiedQty + (value.nsrValue * value.quantityBU);
                }
            }
        }
        // Example: target 200, actual 50, two modified units at nsrValue 25 give modifiedQty 50,
        // so achieved is 5000/200 = 25% and today is 100 × 100/200 = 50%.
        if (target > 0) {
            int TargetAchieved = totalAcheived;
            // All of this is integer arithmetic, so percentages round down: 33 of 200 gives 16%.
            int TargetAchievedForTdy = totalAcheived + modifiedQty;
            int TargetPercentForTdy;
            // When actual already exceeds the target, both percentages are fixed at 100. Below
            // that, today's figure can pass 100: 150 achieved plus 100 modified against 200 gives
            // 125%.
            if (totalAcheived <= target) {
                TargetAchieved = (totalAcheived * 100) / target;
                TargetPercentForTdy = (TargetAchievedForTdy * 100) / target;
            } else {
                TargetAchieved = 100;
                TargetPercentForTdy = 100;
            }
            // The darker primary bar shows today's projection; the secondary bar shows what was
            // already achieved.
            TargetValue.setText("" + amountFormate1(target));
            TotalAchievedSales.setText(amountFormate1(totalAcheived) + " (" + TargetAchieved + "%)");
            TdyAchievedSales.setText(amountFormate1(TargetAchievedForTdy) + " (" + TargetPercentForTdy + "%)");
            progressBarTarget.setProgress(TargetPercentForTdy);
            progressBarTarget.setSecondaryProgress(TargetAchieved);
        } else {
            // With no target, both achieved labels read 0% and the raw target number 0 is shown
            // unformatted.
            TotalAchievedSales.setText(amountFormate1(totalAcheived) + " (0%)");
            TdyAchievedSales.setText(amountFormate1(0) + " (0%)");
            TargetValue.setText("" + target);
            progressBarTarget.setProgress(0);
            progressBarTarget.setSecondaryProgress(0);
        }
    }

    /**
     * Builds the product list from the selected chips: "NEW" adds the category's new items, "MSL"
     * its MSL items, and any other chip its own subcategory products. A product already added is
     * skipped, so two chips that share an item list it once. The chip list is stored on the
     * activity for when the screen is rebuilt.
     */
    @Override
    public void onSubCategoryClick(ArrayList<CategoryDO> subcategoryList) {
        salesOrderActivity.selectedSubCategoryList = subcategoryList;
        ArrayList<TrxDetailsDO> DO = new ArrayList<>();
        boolean FindAnyElementInSubCat = false;
        // Example: "MSL" holds A and B and chip "X" holds B and C; with both selected the list
        // becomes A, B, C.
        if (subcategoryList.size() > 0) {
            for (CategoryDO entry : subcategoryList) {
                if (entry.is_selected) {
                    // A category missing from hashNewItems or hashMSLItems simply adds nothing for
                    // that chip.
                    if (entry.categoryName.equalsIgnoreCase("NEW") && hashNewItems.get(selectedCategory1) != null) {
                        for (int i = 0; i < hashNewItems.get(selectedCategory1).size(); i++) {
                            if (!DO.contains(hashNewItems.get(selectedCategory1).get(i))) {
                                DO.add(hashNewItems.get(selectedCategory1).get(i));
                            }
                        }
                    }
                    if (entry.categoryName.equalsIgnoreCase("MSL") && hashMSLItems.get(selectedCategory1) != null) {
                        for (int i = 0; i < hashMSLItems.get(selectedCategory1).size(); i++) {
                            if (!DO.contains(hashMSLItems.get(selectedCategory1).get(i))) {
                                DO.add(hashMSLItems.get(selectedCategory1).get(i));
                            }
                        }
                    }
                    // For any other selected chip, hash_Sub_Cat_wise_Products must hold an entry
                    // for the current category, or this lookup throws NullPointerException.
                    if (!(entry.categoryName.equalsIgnoreCase("NEW") || entry.categoryName.equalsIgnoreCase("MSL")) && hash_Sub_Cat_wise_Products.get(selectedCategory1).get(entry.categoryName) != null) {
                        for (int i = 0; i < hash_Sub_Cat_wise_Products.get(selectedCategory1).get(entry.categoryName).size(); i++) {
                            if (!DO.contains(hash_Sub_Cat_wise_Products.get(selectedCategory1).get(entry.categoryName).get(i))) {
                                DO.add(hash_Sub_Cat_wise_Products.get(selectedCategory1).get(entry.categoryName).get(i));
                            }
                        }
                    }
                    // Records that at least one chip was on, even when it added no products.
                    FindAnyElementInSubCat = true;
                }
            }
        }
        // Three outcomes: matches become the new search base; a selection with no matches shows
        // the no-data text; no selection restores the whole category.
        if (DO.size() > 0) {
            tvNoDataFound1.setVisibility(View.GONE);
            rvProductsList.setVisibility(View.VISIBLE);
            arrProductDetailsTemp2 = DO;
            productListAdapter.refreshList(DO);
        } else if (FindAnyElementInSubCat) {
            // The list stays on its previous contents behind the no-data text, and
            // arrProductDetailsTemp2 is left unchanged.
            tvNoDataFound1.setVisibility(View.VISIBLE);
            rvProductsList.setVisibility(View.GONE);
        } else {
            // With every chip off, the category's full product list comes back and becomes the
            // search base again.
            arrProductDetailsTemp2 = hash_Cat_Products.get(selectedCategory1);
            productListAdapter.refreshList(hash_Cat_Products.get(selectedCategory1));

        }
        // Rebinds the chips so their borders show the new is_selected state. refresh also clears
        // SelectedPosition.
        subCategoryListAdapter.refresh(salesOrderActivity.selectedSubCategoryList);
    }

    @Override
    public void priceFetched(double price) {

    }

    /**
     * Switches to a category. It records the choice on the fragment and the activity, updates the
     * target panel, shows the category's products, then loads the category's chips and applies
     * their selection through onSubCategoryClick.
     */
    @Override
    public void onCategoryClick(CategoryDO selectedCategoryDo) {
        this.selectedCategoryDo = selectedCategoryDo;
        selectedCategory1 = selectedCategoryDo.categoryId;
        selectedCategoryId=selectedCategoryDo.categoryProductId;
        salesOrderActivity.selectedCategory = selectedCategoryDo;
        ArrayList<TrxDetailsDO> doList = new ArrayList<>();
        // The target panel is hidden for the two top lists. The branches below can still hide it
        // for other categories that have no targets.
        if (selectedCategory1.equalsIgnoreCase("Top Selling") || selectedCategory1.equalsIgnoreCase("Top Trending")) {
            lltarget.setVisibility(View.GONE);
        } else {
            lltarget.setVisibility(View.VISIBLE);
        }
        TargetDo targetDoNew = new TargetDo();
        // "ALL" has no single target, so null is passed and UpdateTarget sums every target.
        if(selectedCategory1.equalsIgnoreCase("ALL")){
            TargetDo tdo = null;
            UpdateTarget(tdo, selectedCategoryDo);
        }else {
        // With no targets loaded, the panel is hidden and GtargetDo keeps whatever it held before.
        if (arrTargetDo != null && arrTargetDo.size() > 0) {
            // The last target whose ProductId equals the category's categoryProductId wins. With
            // no match, an empty TargetDo is passed. GtargetDo keeps the passed target for later
            // recalculations in CalculateTotalPrice.
            for (TargetDo t1 : arrTargetDo) {
                // Matching compares the target's ProductId with the category's categoryProductId.
                if (t1.ProductId == selectedCategoryId) {
                    targetDoNew = t1;
                    GtargetDo = t1;
                }
            }
            GtargetDo = targetDoNew;
            UpdateTarget(targetDoNew, selectedCategoryDo);
        }
        else {
            lltarget.setVisibility(View.GONE);
        }
    }
        // A category with no entry in hash_Cat_Products gets an empty list, which makes
        // refreshList show the no-data text.
        if (!(hash_Cat_Products.get(selectedCategoryDo.categoryId) == null)) {
            doList = hash_Cat_Products.get(selectedCategoryDo.categoryId);
            arrProductDetailsTemp2 = doList;
            productListAdapter.refreshList(doList);
        } else {
            doList = new ArrayList<>();
            arrProductDetailsTemp2 = doList;
            productListAdapter.refreshList(doList);
        }
        arrSubCategoriesNew = new ArrayList<>();

        // Normally the category's own chips are shown with whatever selection they already carry,
        // because is_selected lives on the shared CategoryDO objects.
        if (hashSubCatList.get(selectedCategory1) != null && !isMslOrNew) {
            arrSubCategoriesNew = hashSubCatList.get(selectedCategory1);
        } else if (isMslOrNew) {
            // The remembered chip list must be non-empty and the category must have chips, or
            // get(0) or the loop throws.
            CategoryDO category1 = salesOrderActivity.selectedSubCategoryList.get(0);
            ArrayList<CategoryDO> arrSubCategoryNew = hashSubCatList.get(selectedCategory1);
            for (CategoryDO category2 : arrSubCategoryNew) {
                if (category1.is_selected) {
                    if (category2.categoryId.equalsIgnoreCase(category1.categoryId)) {
                        category2.is_selected = true;
                    }
                }
            }
            arrSubCategoriesNew = hashSubCatList.get(selectedCategory1);
        }

        // The chip selection is applied straight away, so a category with chips already on opens
        // narrowed to them.
        if (arrSubCategoriesNew != null) {
            subCategoryListAdapter.refresh(arrSubCategoriesNew);
            onSubCategoryClick(arrSubCategoriesNew);
        } else {
            subCategoryListAdapter.refresh(new ArrayList<CategoryDO>());
        }
        // Queued to run after the current UI work, once the adapter change has been processed.
        rvProductsList.post(new Runnable() {
            @Override
            public void run() {
                rvProductsList.scrollBy(0, 0);
            }
        });
    }

    /**
     * The activity's list is shared, not copied.
     */
    private void loadTarget() {
        arrTargetDo = salesOrderActivity.arrTargetDo;
    }

    /**
     * UpdateViews only posts its binding, so this dismissal can come before the UI work; the
     * posted block dismisses the dialog again when it finishes.
     */
    private void loadPricingData() {
        UpdateViews("");
        loading.dismiss();
    }

    /**
     * All adapters start empty; UpdateViews fills them once the data is copied in.
     */
    private void bindControls() {
        categoryListAdapter = new CategoryListAdapter(new ArrayList<>(), this);
        rvCategories.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvCategories.setAdapter(categoryListAdapter);

        subCategoryListAdapter = new SubCategoryListAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        rvSubCategories.setLayoutManager(layoutManager);
        rvSubCategories.setAdapter(subCategoryListAdapter);

        // The adapter constructor also points arrProductDetailsTemp at its empty list.
        productListAdapter = new ProductListAdapter(new ArrayList<>());
        // A two-column grid is the starting layout, matching isGridView = true.
        RecyclerView.LayoutManager rvGridLayoutManager = new GridLayoutManager(requireContext(), 2);
        RecyclerView.LayoutManager rvListLayoutManager = new LinearLayoutManager(requireContext());

        rvProductsList.setLayoutManager(rvGridLayoutManager);
        rvProductsList.setPadding(5, 5, 5, 5);
        rvProductsList.setClipToPadding(false);
        rvProductsList.setAdapter(productListAdapter);

        // The adapter shares the searchHistory list object, so items added by a search appear
        // without building a new adapter.
        searchHistoryAdapter = new SearchHistoryAdapter(searchHistory);
        rvSearchHistory.setHasFixedSize(true);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSearchHistory.setAdapter(searchHistoryAdapter);
    }

    /**
     * Keeps the elements that pass the predicate, in their original order. A null collection gives
     * an empty list rather than null.
     */
    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<T>();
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
     * Formats a decimal amount. DecimalFormat uses the interval after the last grouping comma, so
     * digits group in threes: 1234567.891 gives "1,234,567.89". The fraction keeps at most two
     * digits with no trailing zeros, so 12.5 gives "12.5" and 12.0 gives "12". Rounding is
     * half-even and separators follow the default locale.
     */
    public String amountFormate1(double amnt) {
        DecimalFormat df = new DecimalFormat("##,##,##,##,##,##,##,###.##");
        String amt = df.format(amnt).toString();
        return amt;

    }

    /**
     * Integer version of the same format, without a fraction: 1500000 gives "1,500,000".
     */
    public String amountFormate1(int amnt) {
        DecimalFormat df = new DecimalFormat("##,##,##,##,##,##,##,###");
        String amt = df.format(amnt).toString();
        return amt;
    }

    /**
     * Binds product rows and their quantity controls. Add, plus, minus and typed text write
     * quantityBU into the shared TrxDetailsDO, record it in hmDistinctModifiedItem and recompute
     * totals. The click listeners capture the row position from bind time.
     */
    public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> implements PriceFetchListener, StockFetchListener {
        ArrayList<TrxDetailsDO> arrProductsList;
        View view;
        List<PriceFetchListener> priceObservers = new ArrayList<>();
        boolean isGridView = true;
        private AdapterView.OnItemClickListener onItemClickListener;
        int scroll_pos = 0;
        /**
         * One watcher per quantity field, so that a rebind or recycle can detach the previous
         * watcher. Setting the text during bind then does not write one product's quantity into
         * another.
         */
        private final Map<EditText, TextWatcher> textWatcherMap = new HashMap<>();

        /**
         * arrProductDetailsTemp is pointed at the same list, so the two stay aliases.
         */
        public ProductListAdapter(ArrayList<TrxDetailsDO> arrProductDetailsDos) {
            this.arrProductsList = arrProductDetailsDos;
            arrProductDetailsTemp = arrProductsList;
        }

        /**
         * Stores a fetched price on the row's product, rebinds that row and tells the registered
         * observers.
         */
        public void setPrice(int position, double productPrice) {
            arrProductsList.get(position).priceUsedLevel1 = productPrice;
            notifyItemChanged(position);
            notifyPriceObserver(productPrice);
        }

        private void notifyPriceObserver(double productPrice) {
            for (PriceFetchListener observer : priceObservers) {
                observer.priceFetched(productPrice);
            }
        }

        /**
         * Replaces the shown list outright, with no copy made. An empty list shows the no-data
         * text; a null list counts as non-empty for visibility but has zero rows. scroll_pos stays
         * 0 in this class, so every refresh scrolls back to the top.
         */
        public void refreshList(ArrayList<TrxDetailsDO> arrFilterDetailsDo) {
            arrProductDetailsTemp = arrFilterDetailsDo;
            arrProductsList = arrFilterDetailsDo;
            if (arrFilterDetailsDo != null && arrFilterDetailsDo.size() == 0) {
                tvNoDataFound1.setVisibility(View.VISIBLE);
                rvProductsList.setVisibility(View.GONE);
            } else {
                tvNoDataFound1.setVisibility(View.GONE);
                rvProductsList.setVisibility(View.VISIBLE);
            }
            rvProductsList.scrollToPosition(scroll_pos);
            notifyDataSetChanged();
        }

        /**
         * Records the layout mode used by onCreateViewHolder. UpdateView also re-sets the adapter,
         * so rows are rebuilt with the new cell layout.
         */
        public void refreshView(boolean isGridView) {
            this.isGridView = isGridView;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }

        /**
         * getItemViewType returns the position, so every row has its own view type and holders are
         * not reused across positions.
         */
        @Override
        public ProductListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view;
            // The grid and list modes inflate different cell layouts, and both layouts must
            // contain the ids that ViewHolder looks up.
            if (isGridView)
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_gidview_cell, null);
            else
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.material_listview_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onViewRecycled(@NonNull ProductListAdapter.ViewHolder holder) {
            super.onViewRecycled(holder);
            // Properly remove the TextWatcher from the EditText when the view is recycled
            holder.editemQty.removeTextChangedListener(textWatcherMap.get(holder.editemQty));
            textWatcherMap.remove(holder.editemQty);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductListAdapter.ViewHolder holder, int position) {
            // The listeners below write into this product object directly.
            TrxDetailsDO productsDO = arrProductsList.get(position);

                // Each badge shows only when its flag is set on the product.
                if (arrProductsList.get(position).IsTopTrending) {
                    holder.ivtoptrending.setVisibility(View.VISIBLE);
                } else {
                    holder.ivtoptrending.setVisibility(View.GONE);
                }
                if (arrProductsList.get(position).IsTopSelling) {
                    holder.topselling.setVisibility(View.VISIBLE);
                } else {
                    holder.topselling.setVisibility(View.GONE);
                }
                if (arrProductsList.get(position).IsNewItem) {
                    holder.newest.setVisibility(View.VISIBLE);
                } else {
                    holder.newest.setVisibility(View.GONE);
                }
                if (arrProductsList.get(position).IsRecommended) {
                    holder.msl_material.setVisibility(View.VISIBLE);
                } else {
                    holder.msl_material.setVisibility(View.GONE);
                }

            // Stock comes from hmStockList by itemCode, and a missing entry shows 0. The stored
            // qty must be a whole-number string, or Integer.parseInt throws NumberFormatException.
            int StockQty=0;
            if(hmStockList.get(arrProductsList.get(position).itemCode) != null){
                StockQty = Integer.parseInt(hmStockList.get(arrProductsList.get(position).itemCode).qty);
            }else {
                StockQty =0;
            }
            holder.tvStockQty.setTypeface(AppConstants.Montserrat_Bold);
            if (!isGridView) {
                holder.tvUnitPrice.setTypeface(AppConstants.Montserrat_Bold);
            }
            holder.tvStockQty.setText("Stock Qty");
            holder.tvitemBatch.setText("("+arrProductsList.get(position).StorageLocation+")");
            holder.tvproductDesc.setText("" + arrProductsList.get(position).itemDescription);
            holder.tvItemcode.setText("" + arrProductsList.get(position).itemCode);
            holder.tvItemPrice.setText("" + amountFormate1(productsDO.priceUsedLevel1));
            // Each bind creates a fresh TextChangeListener1. All of its callbacks are empty.
            holder.textWatcher = new TextChangeListener1();


            holder.tvitemstock.setText("" +  StockQty);

            // The old watcher is detached before the quantity text is set, so binding does not
            // count as a user edit.
            holder.editemQty.removeTextChangedListener(textWatcherMap.get(holder.editemQty));
            // A positive quantity shows the plus/minus stepper; zero shows the Add button.
            if (productsDO.quantityBU > 0) {
                holder.editemQty.setText(StringUtils.getString(productsDO.quantityBU));
                holder.llbtnadd.setVisibility(View.GONE);
                holder.lladdQuantity.setVisibility(View.VISIBLE);
            } else {
                holder.editemQty.setText("0");
                holder.llbtnadd.setVisibility(View.VISIBLE);
                holder.lladdQuantity.setVisibility(View.GONE);
            }

            // Add reveals the stepper and presses plus, so the first tap raises the field from "0"
            // to 1.
            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.llbtnadd.setVisibility(View.GONE);
                    holder.lladdQuantity.setVisibility(View.VISIBLE);
                    holder.btnAddQty.performClick();
                }
            });

            // Plus parses the field, adds one and stores the result. Setting the text also fires
            // the row's watcher, which stores the same value and rebinds the row.
            holder.btnAddQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank or non-numeric text counts as 0, so the result is 1.
                    try {
                        enteredQty = Integer.parseInt(holder.editemQty.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        enteredQty = 0;
                        e.printStackTrace();
                    }
                    enteredQty++;
                    productsDO.quantityBU = enteredQty;
                    if (enteredQty > 0) {
                        holder.editemQty.setText("" + enteredQty);
                    }
                    arrProductsList.set(position, productsDO);
                    hmDistinctModifiedItem.put(productsDO.itemCode, arrProductsList.get(position));
                    CalculateTotalPrice();
                }
            });

            // Minus lowers the quantity by one, for example 3 to 2. At 0 it stays at 0, brings
            // back the Add button and shows a toast.
            holder.btnReduceQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This parse has no catch, so the field must hold a whole number when minus is
                    // pressed.
                    int enteredQty = Integer.parseInt(holder.editemQty.getText().toString().trim());
                    int quantity = 0;
                    if (enteredQty > 0) {
                        quantity = enteredQty - 1;
                    } else {
                        holder.llbtnadd.setVisibility(View.VISIBLE);
                        holder.lladdQuantity.setVisibility(View.GONE);
                        Toast.makeText(requireContext(), "Quantity Should be greater than 0", Toast.LENGTH_SHORT).show();
                    }
                    productsDO.quantityBU = quantity;
                    holder.editemQty.setText(String.valueOf(quantity));
                    arrProductsList.set(position, productsDO);
                    hmDistinctModifiedItem.put(productsDO.itemCode, arrProductsList.get(position));
                    CalculateTotalPrice();
                }
            });

            // Tapping the row opens the detail dialog for this product.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showItemDetail(arrProductsList.get(position), position);
                }
            });

            // The cursor is moved to the end so typing continues after the existing digits.
            holder.editemQty.removeTextChangedListener(textWatcherMap.get(holder.editemQty));
            holder.editemQty.setSelection(holder.editemQty.getText().length());
            // Every text change stores the parsed quantity, rebinds the row and recomputes totals.
            // The rebind detaches this watcher before it sets the text, so the update does not
            // loop.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // No implementation needed
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // No implementation needed
                }

                // Exceptions in parsing or storing are caught, and totals are recomputed either
                // way.
                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        String input = holder.editemQty.getText().toString().trim();
                        int quantity = StringUtils.getInt(input);
                        productsDO.quantityBU = quantity;
                        arrProductsList.set(position, productsDO);
                        hmDistinctModifiedItem.put(productsDO.itemCode, arrProductsList.get(position));
                        notifyItemChanged(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CalculateTotalPrice();
                }
            };
            // The watcher is recorded so the next bind or a recycle can remove it.
            holder.editemQty.addTextChangedListener(textWatcher);
            textWatcherMap.put(holder.editemQty, textWatcher);

            // Replace the TextWatcher previously stored as a tag
            if (holder.editemQty.getTag(R.string.key_text_change_listener) instanceof TextWatcher) {
                holder.editemQty.removeTextChangedListener((TextWatcher) holder.editemQty.getTag(R.string.key_text_change_listener));
            }
            holder.editemQty.addTextChangedListener(holder.textWatcher);
            // Store the TextWatcher as a tag in the EditText
            holder.editemQty.setTag(R.string.key_text_change_listener, holder.textWatcher);


            holder.editemQty.setTag(R.string.key_text_change_listener, holder.textWatcher);
            // Glide loads the product image by appending materialImageUrl to a fixed base address.
            // no_image is shown while loading and when loading fails.
            Glide.with(requireContext()).load("https://assets.example/catalog/" + productsDO.materialImageUrl).placeholder(R.drawable.no_image).error(R.drawable.no_image).transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivproductImage);

        }

        /**
         * Shows a promotion popup under the tapped view. Its width is half the stored display
         * width, so the default 320 gives 160.
         */
        public void showPromotionPopup(TrxDetailsDO trxDetailsDO, View view) {
            View promopopup = LayoutInflater.from(view.getContext()).inflate(R.layout.sales_promotion_details, null);
            RecyclerView rvPromoList = promopopup.findViewById(R.id.rvPromolist);
            ImageView ivCross = promopopup.findViewById(R.id.ivCross);
            PopupWindow pw = new PopupWindow(promopopup, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) / 2, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            pw.showAsDropDown(view);

            ivCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                }
            });
        }

        /**
         * A null list reports zero rows.
         */
        @Override
        public int getItemCount() {
            if (arrProductsList != null) {
                return arrProductsList.size();
            } else {
                return 0;
            }
        }

        @Override
        public void priceFetched(double materialPrice) {

        }

        /**
         * Opens a bottom dialog with one product's image, price and stock and its own quantity
         * controls. Those controls write into the same product object and into
         * hmDistinctModifiedItem. Done and close both recompute totals before dismissing.
         */
        private void showItemDetail(TrxDetailsDO productsDO1, int position) {
            View view = inflater.inflate(R.layout.item_detail, null);
            ImageView ivClose = view.findViewById(R.id.ivclose);
            Button btnReduceQty1 = view.findViewById(R.id.btnReduceQty1);
            Button btnAddQty1 = view.findViewById(R.id.btnAddQty1);
            EditText editemQty = view.findViewById(R.id.editemQty);
            TextView tvItemPrice = view.findViewById(R.id.tvItemPrice);
            TextView tvItemStock = view.findViewById(R.id.tvitemstock);
            TextView tvProductDesc = view.findViewById(R.id.tvproductDesc);
            TextView tvItemCode = view.findViewById(R.id.tvItemcode);
            Button btnDone = view.findViewById(R.id.btnDone);
            TextView tvLabelPd = view.findViewById(R.id.tvlabelPD);
            TextView tvLabelSq = view.findViewById(R.id.tvlalbelSQ);
            TextView tvItemBatch = view.findViewById(R.id.tvitemBatch);
            PhotoView ivproductImage = view.findViewById(R.id.ivproductImage);
            TextView tvProductCatalog = view.findViewById(R.id.tvProductCatalog);
            tvProductCatalog.setLinkTextColor(getContext().getResources().getColor(R.color.text_blue));
            tvProductCatalog.setPaintFlags(tvProductCatalog.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


            int deviceHeight = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 620);
            if(deviceHeight != 620){
                int amount = deviceHeight * 70 / 100;
            }

            // The dialog is the stored display width minus 40, so the default 320 gives 280.
            CustomDialog customDialog = new CustomDialog(requireContext(), view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            customDialog.setCancelable(true);
            customDialog.getWindow().setGravity(Gravity.BOTTOM);
            customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            customDialog.show();

            // productURL must be non-null; an empty string hides the catalog link.
            if (!productsDO1.productURL.isEmpty()) {
                tvProductCatalog.setVisibility(View.VISIBLE);
            } else {
                tvProductCatalog.setVisibility(View.GONE);
            }

            // The dialog is dismissed before the catalog page replaces this screen.
            tvProductCatalog.setOnClickListener(v -> {
                if (!productsDO1.productURL.isEmpty()) {
                    if (customDialog != null && customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    openWebViewFragent(productsDO1.productURL);
                } else {
                    Toast.makeText(requireContext(), "No catalog available for this product", Toast.LENGTH_SHORT).show();
                }
            });

            // The dialog opens with the product's current quantity.
            editemQty.setText("" + productsDO1.quantityBU);

            btnDone.setOnClickListener(view12 -> {
                CalculateTotalPrice();
                if (customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            });

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CalculateTotalPrice();
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                }
            });
            tvProductDesc.setTypeface(AppConstants.Montserrat_SemiBold);
            tvItemCode.setTypeface(AppConstants.Montserrat_SemiBold);
            tvItemBatch.setTypeface(AppConstants.Montserrat_SemiBold);
            tvLabelPd.setTypeface(AppConstants.Montserrat_SemiBold);
            tvItemPrice.setTypeface(AppConstants.Montserrat_SemiBold);
            tvItemStock.setTypeface(AppConstants.Montserrat_SemiBold);
            tvLabelSq.setTypeface(AppConstants.Montserrat_SemiBold);
            btnDone.setTypeface(AppConstants.Montserrat_SemiBold);
            btnDone.setText("Proceed");
            Glide.with(requireContext()).load("https://assets.example/catalog/" + productsDO1.materialImageUrl).placeholder(R.drawable.no_image).error(R.drawable.no_image).transition(DrawableTransitionOptions.withCrossFade()).into(ivproductImage);
            // Double taps step the zoom. A scale between minimum and medium goes to medium, a
            // scale from medium up to maximum goes to maximum, and any other scale, including
            // exactly minimum or maximum, goes to minimum.
            ivproductImage.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    float scale = ivproductImage.getScale();
                    float x = e.getX();
                    float y = e.getY();

                    // Example with scales 1, 2 and 3: 1.5 goes to 2, 2.4 goes to 3, and 3 goes
                    // back to 1.
                    if (scale > ivproductImage.getMinimumScale() &&
                            scale < ivproductImage.getMediumScale()) {
                        ivproductImage.setScale(ivproductImage.getMediumScale(), x, y, true);

                    } else if (scale >= ivproductImage.getMediumScale() &&
                            scale < ivproductImage.getMaximumScale()) {
                        ivproductImage.setScale(ivproductImage.getMaximumScale(), x, y, true);

                    } else {
                        ivproductImage.setScale(ivproductImage.getMinimumScale(), x, y, true);

                    }

                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }
            });

            tvItemPrice.setText("" + amountFormate1(productsDO1.priceUsedLevel1));
            // The description line shows customerMaterialCode and segmentDesc joined by a slash.
            tvProductDesc.setText(productsDO1.customerMaterialCode + "/" + productsDO1.segmentDesc);
            tvItemCode.setText("[" + productsDO1.itemCode + "]");
            tvItemBatch.setText("("+productsDO1.StorageLocation+")");
            int StockQty=0;
            // Stock is read through the row at the given position, which holds this same product
            // when the dialog opens.
            if(hmStockList.get(arrProductsList.get(position).itemCode) != null){
                StockQty = Integer.parseInt(hmStockList.get(arrProductsList.get(position).itemCode).qty);
            }else {
                StockQty = 0;
            }
            tvItemStock.setText("" + StockQty);
            // Plus adds one to a numeric field, for example 4 to 5. A blank field shows 0 and
            // leaves quantityBU unchanged.
            btnAddQty1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String enteredText = editemQty.getText().toString().trim();
                    int enteredQty = 0;
                    // The leading space written here is trimmed by the next parse and by the
                    // watcher, so " 5" still reads as 5.
                    if (!enteredText.isEmpty()) {
                        enteredQty = Integer.parseInt(enteredText) + 1;
                        editemQty.setText(" " + enteredQty);
                        productsDO1.quantityBU = enteredQty;
                    }
                    editemQty.setText(" " + enteredQty);
                    arrProductsList.set(position, productsDO1);
                    hmDistinctModifiedItem.put(productsDO1.itemCode, arrProductsList.get(position));
                    CalculateTotalPrice();
                }

            });
            // Minus treats non-numeric text as 0. At 0 it keeps 0 and shows a toast instead of
            // going negative.
            btnReduceQty1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int enteredQty = 0;
                    try {
                        enteredQty = Integer.parseInt(editemQty.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    int quantity = 0;
                    if (enteredQty > 0) {
                        quantity = enteredQty - 1;
                    } else {
                        Toast.makeText(requireContext(), "Quantity Should be greater than 0", Toast.LENGTH_SHORT).show();
                    }
                    productsDO1.quantityBU = quantity;
                    editemQty.setText(String.valueOf(quantity));
                    arrProductsList.set(position, productsDO1);
                    hmDistinctModifiedItem.put(productsDO1.itemCode, arrProductsList.get(position));
                    CalculateTotalPrice();
                }
            });

            // Typed quantities are written back as they change. Text that is not a number, such as
            // a cleared field, throws NumberFormatException, which is caught, so the previous
            // quantity stays.
            editemQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        int quantity = Integer.parseInt(s.toString().trim());
                        productsDO1.quantityBU = quantity;
                        // The list write is skipped when the position no longer fits the list.
                        if (position >= 0 && position < arrProductsList.size()) {
                            arrProductsList.set(position, productsDO1);
                        }
                        hmDistinctModifiedItem.put(productsDO1.itemCode, arrProductsList.get(position));
                        // Rebinding the whole adapter keeps the row behind the dialog in step with
                        // it, and also scrolls the list back to the top.
                        refreshList(arrProductsList);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Replaces the order frame with the catalog page and adds a back-stack entry, so Back
         * returns to this screen.
         */
        private void openWebViewFragent(String productURL) {
            WebViewFragment mWebViewFragment = new WebViewFragment(productURL);
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.Salesframe, mWebViewFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }

        /**
         * Ids and view types both equal the row position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void stockFetched(TrxDetailsDO materialStock) {

        }

        
        /**
         * Holds the views of one product cell. Both cell layouts must contain every id looked up
         * here.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivproductImage, ivpromo, ivtoptrending, topselling, newest, msl_material;
            Button btnAdd;
            LinearLayout lladdQuantity, llbtnadd;
            TextView tvproductDesc, tvItemcode, tvItemPrice, tvitemstock,tvitemBatch, tvStockQty,tvUnitPrice;
            Button btnReduceQty, btnAddQty;
            public EditText editemQty;
            private TextChangeListener1 textWatcher;

            public ViewHolder(View view) {
                super(view);
                ivpromo = view.findViewById(R.id.ivpromo);
                ivtoptrending = view.findViewById(R.id.ivtoptrending);
                topselling = view.findViewById(R.id.topselling);
                newest = view.findViewById(R.id.newest);
                msl_material = view.findViewById(R.id.msl_material);
                btnAdd = view.findViewById(R.id.btnAdd);
                lladdQuantity = view.findViewById(R.id.lladdQuantity);
                llbtnadd = view.findViewById(R.id.llbtnadd);
                ivproductImage = view.findViewById(R.id.ivproductImage);
                tvproductDesc = view.findViewById(R.id.tvproductDesc);
                tvItemcode = view.findViewById(R.id.tvItemcode);
                tvItemPrice = view.findViewById(R.id.tvItemPrice);
                tvitemstock = view.findViewById(R.id.tvitemstock);
                tvitemBatch = view.findViewById(R.id.tvitemBatch);
                tvStockQty = view.findViewById(R.id.tvStockQty);
                tvUnitPrice = view.findViewById(R.id.tvUnitPrice);
                btnReduceQty = view.findViewById(R.id.btnReduceQty);
                btnAddQty = view.findViewById(R.id.btnAddQty);
                editemQty = view.findViewById(R.id.editemQty);
            }
        }

        /**
         * A watcher whose callbacks are all empty, so attaching it changes no data.
         */
        class TextChangeListener1 implements TextWatcher {
            private boolean isActive;

            public TextChangeListener1() {
            }

            void setActive(boolean active) {
                isActive = active;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        }
    }

    /**
     * The left pane of the filter popup, listing "Sort By", "Product Type" and "Segment". Tapping
     * a tab sets filterCatPosition and filterType and loads that tab's options into the right
     * pane.
     */
    public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.ViewHolder> {
        ArrayList<String> arrayListTemp;
        int selectedPosition = 0;

        public FilterCategoryAdapter(ArrayList<String> arrayList) {
            this.arrayListTemp = arrayList;
            // The popup opens on the first tab, so filterCatPosition and filterType start there.
            filterCatPosition = 0;
            filterType = arrayList.get(filterCatPosition);
        }

        /**
         * filterType is taken from the new labels, so it can gain a count suffix such as
         * "Segment(1)".
         */
        public void refresh(ArrayList<String> arrayList) {
            this.arrayListTemp = arrayList;
            filterType = arrayList.get(filterCatPosition);
            notifyDataSetChanged();
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        /**
         * Highlights one tab and rebinds all rows.
         */
        public void selectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCategoryName;
            LinearLayout llCategory;

            public ViewHolder(View itemView) {
                super(itemView);
                tvCategoryName = itemView.findViewById(R.id.tvProductCategor);
                llCategory = itemView.findViewById(R.id.llCategory);
            }
        }

        @Override
        public int getItemCount() {
            if (arrayListTemp != null && arrayListTemp.size() > 0) {
                return arrayListTemp.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public FilterCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View call_history_itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.filtercategory_cell, null);
            return new FilterCategoryAdapter.ViewHolder(call_history_itemview);
        }

        /**
         * The selected tab uses blue text on white; the others use dark text on the light
         * background.
         */
        @Override
        public void onBindViewHolder(FilterCategoryAdapter.ViewHolder holder, int position) {
            int color1 = Color.parseColor("#005BAA");
            int color2 = Color.parseColor("#3F3F5B");
            holder.tvCategoryName.setText(arrayListTemp.get(position));
            holder.tvCategoryName.setTypeface(AppConstants.Montserrat_SemiBold);

            if (position == selectedPosition) {
                holder.tvCategoryName.setTextColor(color1);
                holder.tvCategoryName.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                holder.tvCategoryName.setTextColor(color2);
                holder.tvCategoryName.setBackgroundColor(getResources().getColor(R.color.bg_lite));
            }
            // Tab clicks read hashFilter through the plain FilterType labels, because the
            // displayed labels may carry counts.
            holder.llCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterCatPosition = position;
                    selectedPosition(position);
                    // Sort By is single-choice, so its select-all/clear row is hidden; the other
                    // tabs show it.
                    if (holder.tvCategoryName.getText().toString().contains("Sort By")) {
                        l_Top_Selelection_layout.setVisibility(View.GONE);
                    } else {
                        l_Top_Selelection_layout.setVisibility(View.VISIBLE);
                    }
                    filterType = FilterType.get(position);
                    arrFilter = hashFilter.get(FilterType.get(position));
                    filterSubCategoryAdapter.refresh(hashFilter.get(FilterType.get(position)));
                }
            });
        }
    }

    /**
     * The right pane of the filter popup, listing one tab's options with ticks. The isSelected
     * flags live on the FilterCategoryDO objects held in hashFilter, so ApplyFilter reads the
     * ticks from there.
     */
    public class FilterSubCategoryAdapter extends RecyclerView.Adapter<FilterSubCategoryAdapter.ViewHolder> {
        ArrayList<FilterCategoryDO> arraySubCategory;
        int count = 0;
        /**
         * Defaults to -1; the sort tab's single choice goes through selectedPosition(int).
         */
        int selectedPosition = -1;

        public FilterSubCategoryAdapter(ArrayList<FilterCategoryDO> arrayList) {
            this.arraySubCategory = arrayList;
        }

        /**
         * Recounts the ticks after a list swap so the tab label shows the right count.
         */
        public void refresh(ArrayList<FilterCategoryDO> arrayList) {
            this.arraySubCategory = arrayList;
            selectedCount();
            notifyDataSetChanged();
        }

        /**
         * Ticks the option at pos and unticks every other one, giving the single choice used by
         * Sort By.
         */
        public void selectedPosition(int pos) {

            for (int i = 0; i < arraySubCategory.size(); i++) {
                if (pos == i) {
                    arraySubCategory.get(i).isSelected = true;
                } else {
                    arraySubCategory.get(i).isSelected = false;
                }
            }

            notifyDataSetChanged();
        }

        /**
         * Writes the tick count into the open tab's label, then rebinds the tabs. For example, 2
         * ticked segments give "Segment(2)" and none gives "Segment". filterCategoryAdapter must
         * exist before this runs.
         */
        private void selectedCount() {
            count = 0;
            for (int i = 0; i < arraySubCategory.size(); i++) {
                if (arraySubCategory.get(i).isSelected) {
                    count++;
                }
            }
            String text = FilterType.get(filterCatPosition);
            if (count > 0) {
                FilterTypeTemp.set(filterCatPosition, text + "(" + count + ")");

            } else {
                FilterTypeTemp.set(filterCatPosition, text);
            }
            filterCategoryAdapter.refresh(FilterTypeTemp);

        }

        @Override
        public int getItemCount() {
            if (arraySubCategory != null && arraySubCategory.size() > 0) {
                return arraySubCategory.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public FilterSubCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvfilter_product_cat_cell, null);
            return new FilterSubCategoryAdapter.ViewHolder(view);
        }

        /**
         * The check icon follows the option's isSelected flag.
         */
        @Override
        public void onBindViewHolder(FilterSubCategoryAdapter.ViewHolder viewHolder, int position) {
            viewHolder.subCategoryName.setTypeface(AppConstants.Montserrat_Bold);
            viewHolder.subCategoryName.setText(arraySubCategory.get(position).filterName);

            if (arraySubCategory.get(position).isSelected) {
                viewHolder.ivcheckbox1.setImageResource(R.drawable.check);
            } else {
                viewHolder.ivcheckbox1.setImageResource(R.drawable.uncheck);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the sort tab, selectedPosition leaves only the tapped option ticked.
                    if (filterType.contains("Sort By")) {
                        selectedPosition(position);
                        if (arraySubCategory.get(position).isSelected) {
                            viewHolder.ivcheckbox1.setImageResource(R.drawable.check);
                            arraySubCategory.get(position).isSelected = true;
                            arrFilter.get(position).isSelected = true;
                        } else {
                            viewHolder.ivcheckbox1.setImageResource(R.drawable.uncheck);
                            arraySubCategory.get(position).isSelected = true;
                            arrFilter.get(position).isSelected = false;
                        }
                    } else {
                        // On the other tabs, a tap toggles the option. arrFilter normally holds
                        // the same objects, so both writes set the same flag.
                        if (arraySubCategory.get(position).isSelected) {
                            viewHolder.ivcheckbox1.setImageResource(R.drawable.uncheck);
                            arraySubCategory.get(position).isSelected = false;
                            arrFilter.get(position).isSelected = false;
                        } else {
                            viewHolder.ivcheckbox1.setImageResource(R.drawable.check);
                            arraySubCategory.get(position).isSelected = true;
                            arrFilter.get(position).isSelected = true;
                        }
                    }
                    // The count label is refreshed first, then the option list is stored back
                    // under the current filterType.
                    selectedCount();
                    hashFilter.put(filterType, arraySubCategory);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView subCategoryName;
            ImageView ivcheckbox1;

            public ViewHolder(View itemView) {
                super(itemView);
                subCategoryName = itemView.findViewById(R.id.subCategoryName);
                ivcheckbox1 = itemView.findViewById(R.id.ivcheckbox1);
            }
        }
    }

    /**
     * The horizontal chip row for a category's subcategories. Tapping a chip toggles its
     * is_selected flag on the shared CategoryDO and reruns onSubCategoryClick, so the selection
     * persists when the category is revisited.
     */
    public class SubCategoryListAdapter extends RecyclerView.Adapter<SubCategoryListAdapter.ViewHolder> {
        private ArrayList<CategoryDO> SubCategoryList;
        /**
         * Reset to -1 on every refresh.
         */
        int SelectedPosition = -1;
        private static final int VIEW_TYPE_LIST = 1;
        private static final int VIEW_TYPE_GRID = 2;
        private final int currentViewType = VIEW_TYPE_LIST;


        public SubCategoryListAdapter(ArrayList<CategoryDO> arrListCategory) {
            SubCategoryList = arrListCategory;
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvSubcategory;
            LinearLayout llSubcatBg;
            ImageView subTag;

            public ViewHolder(View view) {
                super(view);

                tvSubcategory = view.findViewById(R.id.tvSubcategory);
                llSubcatBg = view.findViewById(R.id.llSubcatBg);
                subTag = view.findViewById(R.id.subTag);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view;
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sales_subcategory_cell, null);
            return new ViewHolder(view);
        }

        /**
         * Stores the tapped position and rebinds every chip.
         */
        public void setSelectedPosition(int position) {
            this.SelectedPosition = position;
            notifyDataSetChanged();
        }

        public void refresh(ArrayList<CategoryDO> arrayList) {
            this.SubCategoryList = arrayList;
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        /**
         * The chip border follows is_selected, and "NEW", "MSL" and "PROMO" chips get a tag icon.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            Animation animation1 = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.slide_up);
            animation1.setDuration(100);

            holder.tvSubcategory.setTypeface(AppConstants.Montserrat_Medium);
            holder.tvSubcategory.setText(SubCategoryList.get(position).categoryName);
            // A String switch throws NullPointerException on null, so every chip needs a
            // categoryName.
            switch (SubCategoryList.get(position).categoryName) {
                case "NEW":
                    holder.subTag.setVisibility(View.VISIBLE);
                    holder.subTag.setImageResource(R.drawable.subnewtag512);
                    break;
                case "MSL":
                    holder.subTag.setVisibility(View.VISIBLE);
                    holder.subTag.setImageResource(R.drawable.submsltag512);
                    break;
                case "PROMO":
                    holder.subTag.setVisibility(View.VISIBLE);
                    holder.subTag.setImageResource(R.drawable.subpromotag512);
                    break;
                default:
                    holder.subTag.setVisibility(View.GONE);
                    break;

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // "PROMO" only records the position; it does not toggle or change the product
                    // list.
                    switch (SubCategoryList.get(position).categoryName) {
                        case "NEW":
                            setSelectedPosition(position);
                            SubCategoryList.get(position).is_selected = !SubCategoryList.get(position).is_selected;
                            onSubCategoryClick(SubCategoryList);
                            break;
                        case "MSL":
                            setSelectedPosition(position);
                            SubCategoryList.get(position).is_selected = !SubCategoryList.get(position).is_selected;
                            onSubCategoryClick(SubCategoryList);
                            break;
                        case "PROMO":
                            setSelectedPosition(position);
                            break;
                        // Any other named chip toggles and filters the same way as "NEW" and
                        // "MSL".
                        default:
                            setSelectedPosition(position);
                            SubCategoryList.get(position).is_selected = !SubCategoryList.get(position).is_selected;
                            onSubCategoryClick(SubCategoryList);
                            break;
                    }
                }
            });

            if (SubCategoryList.get(position).is_selected) {
                holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcategorycellborder));
            } else {
                holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcat_unselect));
            }
        }

        public void getSubCatList() {

        }

        /**
         * A null list reports no chips.
         */
        @Override
        public int getItemCount() {
            if (SubCategoryList != null) return SubCategoryList.size();
            else return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * The vertical category list. The highlighted row comes from selectedCategoryPos on the
     * activity, so the highlight survives the screen being rebuilt.
     */
    public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
        ArrayList<CategoryDO> arrItemCategory;
        /**
         * -1 means nothing chosen yet; binding treats it as the first row.
         */
        private int selectedItemPosition = -1;

        private final OnCategoryClickListener onCategoryClickListener;

        /**
         * salesOrderActivity is assigned in onViewCreated before bindControls builds this adapter.
         */
        public CategoryListAdapter(ArrayList<CategoryDO> arrCategory, OnCategoryClickListener onCategoryClickListener) {
            this.selectedItemPosition = salesOrderActivity.selectedCategoryPos;
            this.arrItemCategory = arrCategory;
            this.onCategoryClickListener = onCategoryClickListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final CircleImageView ivCategoryImage;
            private final TextView tvCategoryDesc;
            FrameLayout category_frame;
            View iv1;

            public ViewHolder(View view) {
                super(view);

                ivCategoryImage = view.findViewById(R.id.ivcategoryImage1);
                iv1 = view.findViewById(R.id.iv1);
                tvCategoryDesc = view.findViewById(R.id.tvcategoryName);
                category_frame = view.findViewById(R.id.category_frame);
            }

        }

        /**
         * Writes the position back to the activity as well, so the choice survives a rebuild.
         */
        public void setSelectedItem(int selectedItemPosition) {
            this.selectedItemPosition = selectedItemPosition;
            salesOrderActivity.selectedCategoryPos = selectedItemPosition;
            notifyDataSetChanged();
        }

        public void refreshList(ArrayList<CategoryDO> arrCategory) {
            this.arrItemCategory = arrCategory;
            notifyDataSetChanged();
        }

        @Override
        public CategoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sales_category_cell, null);
            return new ViewHolder(view);
        }

        /**
         * Picks the category image, shows the highlight, and wires the click that switches
         * category.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            Animation animation1 = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.slide_right1);
            animation1.setDuration(250);

            CategoryDO s = arrItemCategory.get(position);
            holder.tvCategoryDesc.setTypeface(AppConstants.Montserrat_Bold);
            holder.tvCategoryDesc.setText(arrItemCategory.get(position).categoryName);
            holder.ivCategoryImage.setImageResource(R.drawable.order_no_image);

            // Named lists get fixed icons. The product-id switch below runs afterwards and
            // overrides them on a match, and an unmatched row keeps the default image.
            switch (s.categoryId) {
                case "Recommended":
                    holder.ivCategoryImage.setImageResource(R.drawable.recommended);
                    break;
                case "Top Selling":
                    holder.ivCategoryImage.setImageResource(R.drawable.topselling512);
                    break;
                case "Top Trending":
                    holder.ivCategoryImage.setImageResource(R.drawable.toptrending512);
                    break;
                case "ALL":
                    holder.ivCategoryImage.setImageResource(R.drawable.all_cat);
                    break;
            }

            switch (s.categoryProductId) {
                case 5:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_wm);
                    break;
                case 1:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_ref);
                    break;
                case 6:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_wh);
                    break;
                case 3:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_ac);
                    break;
                case 2:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_df);
                    break;
                case 7:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_ka);
                    break;
                case 8:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_cac);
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

            // A click highlights the row, switches category, and reruns any search text against
            // the new category's products.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelectedItem(position);
                    onCategoryClick(arrItemCategory.get(position));
                    // Setting the same text again still fires the search watcher, so the results
                    // narrow to the new category.
                    if (!etsearch1.getText().toString().trim().equalsIgnoreCase("")) {
                        performSearch(etsearch1.getText().toString().trim());
                    }
                }
            });

            // Before any choice is made, the first row is highlighted.
            if (selectedItemPosition == -1) {
                selectedItemPosition = 0;
            }

            if (position == selectedItemPosition) {
                // Binding the highlighted row also resets selectedCategory1 to that row's id.
                selectedCategory1 = arrItemCategory.get(position).categoryId;
                holder.iv1.setVisibility(View.VISIBLE);
                holder.category_frame.setBackground(getResources().getDrawable(R.drawable.category_border_one));
                holder.tvCategoryDesc.setTextColor(getResources().getColor(R.color.black));
                holder.ivCategoryImage.setBorderColor(getResources().getColor(R.color.text_blue));
            } else {
                holder.iv1.setVisibility(View.GONE);
                holder.category_frame.setBackgroundColor(getResources().getColor(R.color.transparent));
                holder.tvCategoryDesc.setTextColor(getResources().getColor(R.color.black));
                holder.ivCategoryImage.setBorderColor(getResources().getColor(R.color.gray_light_light));
            }
        }

        @Override
        public int getItemCount() {
            if (arrItemCategory != null) {
                return arrItemCategory.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Shows saved search strings as chips. It shares the fragment's searchHistory list object.
     */
    private class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
        List<String> searchHistory;

        public SearchHistoryAdapter(List<String> arrListCategory) {
            this.searchHistory = arrListCategory;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvSearchText;

            public ViewHolder(View view) {
                super(view);

                tvSearchText = view.findViewById(R.id.tvSearchText);
            }
        }

        @Override
        public SearchHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_cell, null);
            return new SearchHistoryAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SearchHistoryAdapter.ViewHolder holder, int position) {
            holder.tvSearchText.setTypeface(AppConstants.Montserrat_Medium);
            holder.tvSearchText.setText(searchHistory.get(position));
            // Tapping a chip puts its text in the search field, which runs the search.
            holder.itemView.setOnClickListener(view -> {
                etsearch1.setText(searchHistory.get(position));
            });
        }

        @Override
        public int getItemCount() {
            if (searchHistory.size() > 0) {
                return searchHistory.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Switches the product list between a two-column grid and a single-column list. The icon shows
     * the mode a tap would switch to.
     */
    public void UpdateView() {
        boolean isGrid = true;
        RecyclerView.LayoutManager rvGridLayoutManager = new GridLayoutManager(requireContext(), 2);
        RecyclerView.LayoutManager rvListLayoutManager = new LinearLayoutManager(requireContext());
        if (isGridView) {
            isGridView = false;
            isGrid = false;
            ivChangeView.setImageResource(R.drawable.grid_icon);
            rvProductsList.setLayoutManager(rvListLayoutManager);
        } else {
            isGridView = true;
            isGrid = true;
            ivChangeView.setImageResource(R.drawable.list_icon);
            rvProductsList.setLayoutManager(rvGridLayoutManager);
            rvProductsList.setPadding(5, 5, 5, 5);
            rvProductsList.setClipToPadding(false);
        }
        // The adapter learns the new mode before it is attached again, so newly created rows
        // inflate the matching cell layout.
        productListAdapter.refreshView(isGrid);
        // Attaching the adapter again drops the holders built for the old layout.
        rvProductsList.setAdapter(productListAdapter);
        rvProductsList.setNestedScrollingEnabled(false);
        // Change animations are off, so notifyItemChanged after each quantity edit does not
        // cross-fade the row.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        rvProductsList.setItemAnimator(itemAnimator);

        // Queued to run after the current UI work, once the new layout manager is in place.
        rvProductsList.post(new Runnable() {
            @Override
            public void run() {
                rvProductsList.scrollBy(0, 0);
            }
        });
    }

    /**
     * Rebuilds the activity's modified list from hmDistinctModifiedItem, keeping items with a
     * positive quantity. The value is the sum of quantityBU × priceUsedLevel1, and the count is
     * the sum of units, not of lines.
     */
    private void CalculateTotalPrice() {
        // A new list is assigned each time, so items whose quantity fell to 0 drop out.
        salesOrderActivity.arrModifiedListTemp = new ArrayList<>();
        double totalPrice = 0;
        int totalCount = 0;
        if (hmDistinctModifiedItem != null) {
            for (Map.Entry<String, TrxDetailsDO> entry : hmDistinctModifiedItem.entrySet()) {
                String key = entry.getKey();
                TrxDetailsDO productsDO = hmDistinctModifiedItem.get(key);
                // Example: A at 2 × 150.5 and B at 1 × 99 give a count of 3 and a total of 400.0,
                // shown as "(3 Items)" and "400".
                if (productsDO.quantityBU > 0) {
                    salesOrderActivity.arrModifiedListTemp.add(productsDO);
                    totalPrice = totalPrice + (productsDO.quantityBU * productsDO.priceUsedLevel1);
                    totalCount = totalCount + productsDO.quantityBU;

                }
            }
        }
        // The target panel is refreshed with the current category's target, so today's projection
        // follows each edit.
        UpdateTarget(GtargetDo, selectedCategoryDo);
        // With nothing in the cart, the badge is hidden and the label drops its item count.
        if (totalCount > 0) {
            tvcartCount.setVisibility(View.VISIBLE);
            tvcartCount.setText("" + totalCount);
            totalOrderValue.setText("Total Order Value " + "(" + totalCount + " Items" + ")");
        } else {
            tvcartCount.setVisibility(View.GONE);
            totalOrderValue.setText("Total Order Value ");
        }
        // The total is rounded to AppConstants.NUMBER_OF_DECIMALS_TO_ROUND places and then
        // formatted with at most two decimals.
        tvbottomItemPrice.setText(amountFormate1(StringUtils.roundDoublePlaces(totalPrice, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));

    }

    /**
     * Opens the cart with every item that has a positive quantity. With none, a toast asks for
     * quantities instead.
     */
    public void gotoCart() {

        ArrayList<TrxDetailsDO> arrOrderList = getData();
        if (arrOrderList != null && arrOrderList.size() > 0) {
            try {
                Bundle bundle = new Bundle();
                // The items, stock map, quantity map and transaction types all travel in the
                // bundle.
                bundle.putParcelableArrayList("arrOrderList", arrOrderList);
                bundle.putSerializable("customerSalesDo", salesOrderActivity.customerSalesDo);
                bundle.putSerializable("hmStockList", hmStockList);
                bundle.putSerializable("hmDistinctModifiedItemQty", hmDistinctModifiedItemQty);
                bundle.putInt("TRX_TYPE", TRX_TYPE);
                bundle.putInt("TRX_SUB_TYPE", TRX_SUB_TYPE);
                ViewCart_Fragment viewCartFragment = new ViewCart_Fragment();
                viewCartFragment.setArguments(bundle);
                loadFragment(viewCartFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(requireContext(), "Please select quantity for items", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onViewCreated reads back into hashFinalOrder.
        outState.putSerializable("yourHashMap", hmDistinctModifiedItem);
    }

    /**
     * Adds the cart over this screen instead of replacing it, so this fragment and its selections
     * stay underneath. The back-stack entry lets Back close the cart.
     */
    public void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_left);
        transaction.add(R.id.Salesframe, fragment, "ViewCart").addToBackStack("");
        transaction.commit();
    }

    /**
     * Collects the products with a positive quantity and records each one's quantity in
     * hmDistinctModifiedItemQty. The order follows HashMap iteration, not the order of selection.
     */
    public ArrayList<TrxDetailsDO> getData() {
        ArrayList<TrxDetailsDO> arrOrderList = new ArrayList<>();
        for (Map.Entry<String, TrxDetailsDO> entry : hmDistinctModifiedItem.entrySet()) {
            String key = entry.getKey();
            TrxDetailsDO productsDO = hmDistinctModifiedItem.get(key);
            if (productsDO.quantityBU > 0) {
                arrOrderList.add(productsDO);
                hmDistinctModifiedItemQty.put(productsDO.itemCode, productsDO.quantityBU);

            }
        }
        return arrOrderList;
    }

    /**
     * Builds and shows the filter popup. Sort options and product types are built once, segment
     * options are cached per category, and the popup opens on the Sort By tab. Apply runs
     * ApplyFilter; clear-all unticks every tab without touching the product list until Apply.
     */
    public void showFilterPopup() {
        View view = inflater.inflate(R.layout.filter_bottom_sheet, null);
        // The popup is the stored display width minus 20, so the default 320 gives 300.
        CustomDialog customDialog = new CustomDialog(requireContext(), view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 20, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView rvProductCategory = view.findViewById(R.id.rvfilterSubCategory);
        RecyclerView rvfilterSubCategory = view.findViewById(R.id.rvSubSubCategory);
        ImageView ivclose = view.findViewById(R.id.ivclose);
        TextView tvClearAll = view.findViewById(R.id.tvClearAll);
        // Held in a field because tab clicks in FilterCategoryAdapter show or hide it.
        l_Top_Selelection_layout = view.findViewById(R.id.lllayout1);
        TextView tvselectAll = view.findViewById(R.id.tvselectAll);
        TextView tvFilterTitle = view.findViewById(R.id.tvFilterTitle);
        Button btnclearAll = view.findViewById(R.id.btnclearAll);
        Button btnApply = view.findViewById(R.id.btnApply);
        tvFilterTitle.setTypeface(AppConstants.Montserrat_Bold);
        // Marks the filter as applied before ApplyFilter runs; ApplyFilter can clear the flag
        // again.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFilterApplied = true;
                ApplyFilter();
                if (customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });

        // Unticks every option on every tab and redraws the open tab's options.
        btnclearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAllSelected();
                isFilterApplied = false;
                filterSubCategoryAdapter.refresh(arrFilter);
            }
        });

        // Clear and select-all act only on the open tab's options in arrFilter.
        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UpdateSubList(false);
                filterSubCategoryAdapter.refresh(arrFilter);
            }
        });


        tvselectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UpdateSubList(true);
                filterSubCategoryAdapter.refresh(arrFilter);
            }
        });

        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });

        // Fresh option lists are filled on each open, but only the segment list is used once
        // hashFilter exists.
        ArrayList<FilterCategoryDO> arrSortBy = new ArrayList<>();
        ArrayList<FilterCategoryDO> arrSegment = new ArrayList<>();
        ArrayList<FilterCategoryDO> arrProductTypes = new ArrayList<>();

        // hashFilter is built once; later opens reuse it, so earlier ticks stay.
        if (hashFilter == null) {
            hashFilter = new HashMap<>();
            if (arrCategory_new != null) {
                // Categories before index 3 are not offered as product types.
                for (int i = 3; i < arrCategory_new.size(); i++) {
                    CategoryDO categoryDO = arrCategory_new.get(i);
                    FilterCategoryDO filterCategoryDO = new FilterCategoryDO();
                    filterCategoryDO.filterName = categoryDO.categoryName;
                    filterCategoryDO.filterId = categoryDO.categoryId;
                    arrProductTypes.add(filterCategoryDO);
                }
                // The sort options, in the order shown: Newest, price both ways, name both ways,
                // plant stock both ways, product code both ways.
                FilterCategoryDO categoryDO1 = new FilterCategoryDO();
                categoryDO1.filterId = "Price_Low_to_High";
                categoryDO1.filterName = "Price Low to High";
                FilterCategoryDO categoryDO2 = new FilterCategoryDO();
                categoryDO2.filterId = "Price_High_to_Low";
                categoryDO2.filterName = "Price High to Low";
                FilterCategoryDO categoryDO3 = new FilterCategoryDO();
                categoryDO3.filterId = "Newest";
                categoryDO3.filterName = "Newest";
                FilterCategoryDO categoryDO4 = new FilterCategoryDO();
                categoryDO4.filterId = "Name_ASC";
                categoryDO4.filterName = "Name ASC";
                FilterCategoryDO categoryDO5 = new FilterCategoryDO();
                categoryDO5.filterId = "Name_DSC";
                categoryDO5.filterName = "Name DSC";
                FilterCategoryDO categoryDO6 = new FilterCategoryDO();
                categoryDO6.filterId = "Plant_Stock_ASC";
                categoryDO6.filterName = "Plant Stock ASC";
                FilterCategoryDO categoryDO7 = new FilterCategoryDO();
                categoryDO7.filterId = "Plant_Stock_DSC";
                categoryDO7.filterName = "Plant Stock DSC";
                FilterCategoryDO categoryDO8 = new FilterCategoryDO();
                categoryDO8.filterId = "Product_Code_ASC";
                categoryDO8.filterName = "Product Code ASC";
                FilterCategoryDO categoryDO9 = new FilterCategoryDO();
                categoryDO9.filterId = "Product_Code_DSC";
                categoryDO9.filterName = "Product Code DSC";
                arrSortBy.add(categoryDO3);
                arrSortBy.add(categoryDO1);
                arrSortBy.add(categoryDO2);

                arrSortBy.add(categoryDO4);
                arrSortBy.add(categoryDO5);
                arrSortBy.add(categoryDO6);
                arrSortBy.add(categoryDO7);
                arrSortBy.add(categoryDO8);
                arrSortBy.add(categoryDO9);

                hashFilter.put("Sort By", arrSortBy);
                hashFilter.put("Product Type", arrProductTypes);
            }
        }

        // Segment options are built once per category and cached.
        if ((hashSegments).get(selectedCategory1) == null) {
            Set<String> addedSegments = new HashSet<>();
            // The current category must have a product list in hash_Cat_Products, or this loop
            // throws NullPointerException.
            for (TrxDetailsDO t1 : hash_Cat_Products.get(selectedCategory1)) {
                FilterCategoryDO categoryDO = new FilterCategoryDO();
                // Products with an empty segment give no option. Each segment is added once.
                if (!t1.segment.isEmpty() && addedSegments.add(t1.segment)) {
                    categoryDO.filterName = t1.segment;
                    categoryDO.filterId = t1.segment;
                    arrSegment.add(categoryDO);
                }
            }
            // The list is cached for this category id.
            hashSegments.put(selectedCategory1, arrSegment);
        } else {
            // The cached list is copied, but its option objects are shared, so segment ticks stay
            // per category.
            arrSegment = new ArrayList<>(hashSegments.get(selectedCategory1));
        }

        // The Segment tab always holds the current category's segments.
        hashFilter.put("Segment", arrSegment);

        rvfilterSubCategory.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The right pane starts on the Sort By options, matching the first tab.
        filterSubCategoryAdapter = new FilterSubCategoryAdapter(hashFilter.get("Sort By"));
        arrFilter = hashFilter.get("Sort By");

        // Sort By is single-choice, so the select-all row starts hidden.
        l_Top_Selelection_layout.setVisibility(View.GONE);

        rvfilterSubCategory.setAdapter(filterSubCategoryAdapter);

        rvProductCategory.setLayoutManager(new LinearLayoutManager(requireContext()));
        // After an applied filter, the tab labels carry their tick counts.
        if (isFilterApplied) {
            filterCategoryAdapter = new FilterCategoryAdapter(FilterTypeTemp);
        } else {
            filterCategoryAdapter = new FilterCategoryAdapter(FilterType);
        }
        rvProductCategory.setAdapter(filterCategoryAdapter);

        customDialog.setCancelable(true);
        customDialog.getWindow().setGravity(Gravity.BOTTOM);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        customDialog.show();

    }

    /**
     * Filters and sorts in two steps. First it collects products from PriceApprovedList whose
     * productCode matches a ticked product type, or whose segment matches a ticked segment,
     * ignoring case and skipping repeats. Then the ticked sort is applied, and an empty first step
     * falls back to the current category's list. Each ticked option adds one to the badge count.
     */
    private void ApplyFilter() {
        ArrayList<TrxDetailsDO> arrFinalProductList = new ArrayList<>();
        int selectedCount = 0;
        // Other keys in hashFilter do not match any case and are skipped.
        for (Map.Entry<String, ArrayList<FilterCategoryDO>> entry : hashFilter.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case "Sort By":
                    break;
                case "Product Type":
                    for (FilterCategoryDO f1 : hashFilter.get(key)) {
                        if (f1.isSelected) {
                            selectedCount++;
                            // PriceApprovedList spans all categories, so type and segment matches
                            // can bring in products from outside the current category.
                            for (TrxDetailsDO f2 : PriceApprovedList) {
                                if (f2.productCode.equalsIgnoreCase(f1.filterId) && f1.isSelected) {
                                    if (!arrFinalProductList.contains(f2)) {
                                        arrFinalProductList.add(f2);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case "Segment":
                    for (FilterCategoryDO f1 : hashFilter.get(key)) {
                        if (f1.isSelected) {
                            selectedCount++;
                            for (TrxDetailsDO f2 : PriceApprovedList) {
                                if (f2.segment.equalsIgnoreCase(f1.filterId) && f1.isSelected) {
                                    if (!arrFinalProductList.contains(f2)) {
                                        arrFinalProductList.add(f2);
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }

        // Example: segments A and B ticked plus "Price Low to High" give a count of 3 and the A
        // and B products sorted by price, lowest first.
        ArrayList<FilterCategoryDO> arrCat = hashFilter.get("Sort By");

        if (arrCat != null) {
            for (FilterCategoryDO f1 : arrCat) {
                // The fallback is checked once per sort option; it replaces the list on the first
                // pass when the first step found nothing.
                if (arrFinalProductList.size() <= 0) {
                    isFilterApplied = false;
                    arrFinalProductList = hash_Cat_Products.get(selectedCategory1);
                }

                // The sort helpers reorder the list they are given. After the fallback, that is
                // the category's cached list in hash_Cat_Products.
                if (f1.filterId.equalsIgnoreCase("Price_Low_to_High") && f1.isSelected) {
                    arrFinalProductList = new ArrayList<>(sortListByPrice(Boolean.TRUE, arrFinalProductList));
                    isFilterApplied = true;
                    selectedCount++;
                    if (arrFinalProductList.size() <= 0) {
                        isFilterApplied = false;
                    }
                } else if (f1.filterId.equalsIgnoreCase("Price_High_to_Low") && f1.isSelected) {
                    arrFinalProductList = new ArrayList<>(sortListByPrice(Boolean.FALSE, arrFinalProductList));
                    isFilterApplied = true;
                    selectedCount++;
                    if (arrFinalProductList.size() <= 0) {
                        isFilterApplied = false;
                    }
                } else if (f1.filterId.equalsIgnoreCase("Plant_Stock_ASC") && f1.isSelected) {
                    selectedCount++;
                    arrFinalProductList = new ArrayList<>(sortListByStock(Boolean.TRUE, arrFinalProductList));
                    isFilterApplied = true;
                } else if (f1.filterId.equalsIgnoreCase("Plant_Stock_DSC") && f1.isSelected) {
                    selectedCount++;
                    arrFinalProductList = new ArrayList<>(sortListByStock(Boolean.FALSE, arrFinalProductList));
                    isFilterApplied = true;
                } else if (f1.filterId.equalsIgnoreCase("Product_Code_ASC") && f1.isSelected) {
                    selectedCount++;
                    arrFinalProductList = new ArrayList<>(sortListByProductCode(Boolean.TRUE, arrFinalProductList));
                    isFilterApplied = true;
                } else if (f1.filterId.equalsIgnoreCase("Product_Code_DSC") && f1.isSelected) {
                    selectedCount++;
                    arrFinalProductList = new ArrayList<>(sortListByProductCode(Boolean.FALSE, arrFinalProductList));
                    isFilterApplied = true;
                } else if (f1.filterId.equalsIgnoreCase("Name_ASC") && f1.isSelected) {
                    selectedCount++;
                    arrFinalProductList = new ArrayList<>(sortListByProductDesc(Boolean.TRUE, arrFinalProductList));
                    isFilterApplied = true;
                } else if (f1.filterId.equalsIgnoreCase("Name_DSC") && f1.isSelected) {
                    selectedCount++;
                    arrFinalProductList = new ArrayList<>(sortListByProductDesc(Boolean.FALSE, arrFinalProductList));
                    isFilterApplied = true;
                } else if (f1.filterId.equalsIgnoreCase("Newest") && f1.isSelected) {
                    // "Newest" filters rather than sorts: it keeps only products flagged
                    // IsNewItem.
                    selectedCount++;
                    arrFinalProductList = new ArrayList<>(sortLatest(arrFinalProductList));
                    isFilterApplied = true;
                }
            }
        }

        // A non-empty result becomes both the shown list and the search base.
        if (arrFinalProductList.size() > 0) {
            arrProductDetailsTemp2 = arrFinalProductList;
            productListAdapter.refreshList(arrFinalProductList);
        } else if (isFilterApplied) {
            // An applied filter with no results shows the no-data text and leaves the base list as
            // it was.
            tvNoDataFound1.setVisibility(View.VISIBLE);
            rvProductsList.setVisibility(View.GONE);

        } else {
            // With nothing applied and nothing found, the whole category is shown again.
            tvNoDataFound1.setVisibility(View.GONE);
            rvProductsList.setVisibility(View.VISIBLE);
            arrProductDetailsTemp2 = hash_Cat_Products.get(selectedCategory1);
            productListAdapter.refreshList(hash_Cat_Products.get(selectedCategory1));
        }
        // The badge shows the number of ticked options that were used.
        if (selectedCount > 0) {
            tvfilterCount.setVisibility(View.VISIBLE);
            tvfilterCount.setText("" + selectedCount);
        } else {
            tvfilterCount.setVisibility(View.GONE);
        }

    }

    /**
     * Ticks or unticks every option on the open tab.
     */
    private void UpdateSubList(boolean isselected) {
        for (FilterCategoryDO f1 : arrFilter) {
            f1.isSelected = isselected;
        }
    }

    /**
     * Unticks the options of every tab and marks the filter as not applied. The product list stays
     * as it is until Apply runs.
     */
    public void clearAllSelected() {
        for (Map.Entry<String, ArrayList<FilterCategoryDO>> entry : hashFilter.entrySet()) {
            String key = entry.getKey();
            ArrayList<FilterCategoryDO> arrFilter = entry.getValue();
            for (FilterCategoryDO f1 : arrFilter) {
                f1.isSelected = false;
            }
        }

        isFilterApplied = false;
    }

    /**
     * Sorts by priceUsedLevel1 in place and returns a copy. Example: 30, 10, 20 become 10, 20, 30
     * ascending or 30, 20, 10 descending.
     */
    public ArrayList<TrxDetailsDO> sortListByPrice(boolean ascending, ArrayList<TrxDetailsDO> arrList) {
        Collections.sort(arrList, new Comparator<TrxDetailsDO>() {
            @Override
            public int compare(TrxDetailsDO m1, TrxDetailsDO m2) {
                if (ascending) {
                    return Double.compare(m1.priceUsedLevel1, m2.priceUsedLevel1);
                } else {
                    return Double.compare(m2.priceUsedLevel1, m1.priceUsedLevel1);
                }
            }
        });
        return new ArrayList<TrxDetailsDO>(arrList);
    }

    /**
     * Sorts by the stockQuantityBU stored on each product, not by the stock map used for display.
     * Sorts in place and returns a copy.
     */
    public ArrayList<TrxDetailsDO> sortListByStock(boolean ascending, ArrayList<TrxDetailsDO> arrList) {
        Collections.sort(arrList, new Comparator<TrxDetailsDO>() {
            @Override
            public int compare(TrxDetailsDO m1, TrxDetailsDO m2) {
                if (ascending) {
                    return Integer.compare(m1.stockQuantityBU, m2.stockQuantityBU);
                } else {
                    return Integer.compare(m2.stockQuantityBU, m1.stockQuantityBU);
                }
            }
        });
        return new ArrayList<TrxDetailsDO>(arrList);
    }

    /**
     * String.compareTo is case-sensitive and compares character by character, so "A10" comes
     * before "A9" and uppercase codes come before lowercase ones.
     */
    public ArrayList<TrxDetailsDO> sortListByProductCode(boolean ascending, ArrayList<TrxDetailsDO> arrList) {
        Collections.sort(arrList, new Comparator<TrxDetailsDO>() {
            @Override
            public int compare(TrxDetailsDO m1, TrxDetailsDO m2) {
                if (ascending) {
                    return m1.itemCode.compareTo(m2.itemCode);
                } else {
                    return m2.itemCode.compareTo(m1.itemCode);
                }
            }
        });
        return new ArrayList<TrxDetailsDO>(arrList);
    }

    /**
     * Same ordering rules as the code sort, applied to itemDescription, so every item needs a
     * non-null description.
     */
    public ArrayList<TrxDetailsDO> sortListByProductDesc(boolean ascending, ArrayList<TrxDetailsDO> arrList) {
        Collections.sort(arrList, new Comparator<TrxDetailsDO>() {
            @Override
            public int compare(TrxDetailsDO m1, TrxDetailsDO m2) {
                if (ascending) {
                    return m1.itemDescription.compareTo(m2.itemDescription);
                } else {
                    return m2.itemDescription.compareTo(m1.itemDescription);
                }
            }
        });
        return new ArrayList<TrxDetailsDO>(arrList);
    }

    /**
     * Keeps only products flagged IsNewItem, in their original order, so A(new), B, C(new) become
     * A, C.
     */
    public ArrayList<TrxDetailsDO> sortLatest(ArrayList<TrxDetailsDO> arrList) {
        ArrayList<TrxDetailsDO> arrListTemp = new ArrayList<>();
        for (TrxDetailsDO trxDetailsDO : arrList) {
            if (trxDetailsDO.IsNewItem) {
                arrListTemp.add(trxDetailsDO);
            }
        }
        return arrListTemp;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
