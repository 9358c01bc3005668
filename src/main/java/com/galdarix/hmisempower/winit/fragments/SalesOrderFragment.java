/*
 * Shows a product catalogue for building a sales order: a vertical category list, a horizontal
 * sub-category chip strip and a grid or list of products whose quantities the user edits. After
 * the view is built, a worker thread copies the prepared category, product, stock and target data
 * from the hosting SalesOrderActivity and posts a UI refresh that fills the adapters and selects a
 * category. Quantity changes from the product rows and the item detail dialog are written into the
 * product object and into hmDistinctModifiedItem. CalculateTotalPrice derives the cart badge,
 * order value and target progress from that map. Search, voice input and a filter sheet replace
 * the visible product list, and gotoCart hands the items with a positive quantity to a cart
 * fragment.
 */
package com.galdarix.hmisempower.winit.fragments;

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
import android.widget.ArrayAdapter;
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
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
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

/**
 * The fragment is its own category and sub-category click listener, so the adapters call back into
 * onCategoryClick and onSubCategoryClick directly; its PriceFetchListener callback, priceFetched,
 * has an empty body.
 */
public class SalesOrderFragment extends Fragment implements OnCategoryClickListener, OnSubCategoryClickListener, PriceFetchListener {
    /**
     * Target panel labels. UpdateTarget writes the formatted target, the recorded achievement and
     * the achievement including the current cart into them.
     */
    TextView TargetValue, TdyAchievedSales, TotalAchievedSales;
    LinearLayout lltarget;
    /**
     * Target of the last category chosen in onCategoryClick, passed by CalculateTotalPrice to
     * UpdateTarget. It is null until a category other than ALL is picked while targets exist, and
     * clicking ALL later does not clear it; UpdateTarget checks selectedCategory1 for ALL, so in
     * that case the per-category value is ignored.
     */
    TargetDo GtargetDo;
    RoundedProgressBar progressBarTarget;
    /**
     * Request code for the speech recognition activity, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_SPEECH_INPUT = 100;
    ArrayAdapter<String> historyAdapter;
    /**
     * Chips shown in the sub-category strip for the current category. UpdateViews seeds it with a
     * single NEW entry, and onCategoryClick replaces it with the category's stored list.
     */
    ArrayList<CategoryDO> arrSubCategoriesNew = null;
    ArrayList<CategoryDO> arrSubCategoriesNew1 = null;
    /**
     * Request code for the microphone permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 1;
    private RecyclerView rvCategories, rvSubCategories, rvSearchHistory;
    private RecyclerView rvProductsList;
    private CategoryListAdapter categoryListAdapter;
    private SubCategoryListAdapter subCategoryListAdapter;
    private ProductListAdapter productListAdapter;
    /**
     * Item code to quantity, filled by getData each time the cart is opened and passed to the cart
     * fragment in its bundle.
     */
    private final HashMap<String, Integer> hmDistinctModifiedItemQty = new HashMap<>();
    /**
     * Both transaction type values are zero and are handed to the cart fragment unchanged.
     */
    private final int TRX_TYPE = 0;
    private final int TRX_SUB_TYPE = 0;
    /**
     * Recorded achievement for the shown target, written by UpdateTarget.
     */
    int totalAcheived;
    /**
     * categoryId of the selected category and the key used for the per-category maps below.
     * onCategoryClick sets it, and CategoryListAdapter also sets it while binding the highlighted
     * row.
     */
    private String selectedCategory1 = "";
    Main2Activity main2Activity;
    public TextView tvNoDataFound1;
    /**
     * Category id to the products tagged NEW or MSL. UpdateViews copies both maps from the
     * activity, and onSubCategoryClick reads them when the NEW or MSL chip is selected.
     */
    HashMap<String, ArrayList<TrxDetailsDO>> hashNewItems = new HashMap<>();
    HashMap<String, ArrayList<TrxDetailsDO>> hashMSLItems = new HashMap<>();
    private TextView totalOrderValue;
    /**
     * Segment filter options per category id. showFilterPopup builds a category's list the first
     * time the sheet opens for it and reuses it afterwards.
     */
    HashMap<String, ArrayList<FilterCategoryDO>> hashSegments = new HashMap<>();
    FilterCategoryAdapter filterCategoryAdapter;
    FilterSubCategoryAdapter filterSubCategoryAdapter;
    private TextView tvbottomItemPrice;
    private ImageView ivfilter, ivCart, ivSearchCross, ivVoiceSearch;
    public LayoutInflater inflater;
    ImageView ivChangeView;
    private ArrayList<CategoryDO> arrCategory_new = null;
    public Preference preference;
    private TextView tvTitle, tvTitle2;
    Button btnViewCart;
    /**
     * Recent search terms. Loaded from the "SearchHistory" preferences as a string set, so their
     * order is not kept across launches; each successful search appends to this list and saves the
     * whole list again as a set, which drops duplicates.
     */
    List<String> searchHistory = new ArrayList<>();
    /**
     * Per-category product data copied from the activity in UpdateViews: products of a category,
     * products per sub-category name within a category, and the chips of a category.
     */
    HashMap<String, ArrayList<TrxDetailsDO>> hash_Cat_Products = new HashMap<>();
    HashMap<String, ArrayList<TrxDetailsDO>> hash_Sub_Cat_Products = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<TrxDetailsDO>>> hash_Sub_Cat_wise_Products = new HashMap<>();
    HashMap<String, ArrayList<CategoryDO>> hashSubCatList = new HashMap<>();
    String user_id;
    String routeType;
    String routeCode;
    private SpeechRecognizer speechRecognizer;
    SharedPreferences sharedPreferences;
    /**
     * Current product list layout: true is a two-column grid, false a single-column list.
     * UpdateView flips it and tells the adapter which cell layout to inflate.
     */
    boolean isGridView = true;
    private SearchHistoryAdapter searchHistoryAdapter;
    public HashMap<String, ArrayList<TrxDetailsDO>> hashFinalOrder = new HashMap<>();
    /**
     * Item code to stock record, copied from the activity. Product rows and the detail dialog
     * parse its qty text as an int, and the map is also passed to the cart.
     */
    HashMap<String, StockListData> hmStockList = new HashMap<>();
    /**
     * Set when the filter sheet's Apply runs, cleared by Clear All or when filtering finds
     * nothing. It decides whether an empty filter result shows the no-data text and whether the
     * sheet's tabs show selection counts.
     */
    boolean isFilterApplied = false;
    /**
     * arrProductDetailsTemp follows whatever list the product adapter last received.
     * arrProductDetailsTemp2 is the base list that searching filters; category, chip and filter
     * changes replace it, and emptying the search box shows it again.
     */
    ArrayList<TrxDetailsDO> arrProductDetailsTemp = new ArrayList<>();
    ArrayList<TrxDetailsDO> arrProductDetailsTemp2 = new ArrayList<>();
    /**
     * Taken from the arguments. When true, UpdateViews restores the previous category and chip
     * selection, and UpdateList matches lines by itemCode first.
     */
    boolean updateList = false;
    /**
     * Taken from the arguments. When true, onCategoryClick marks the chip saved on the activity as
     * selected instead of using the stored chips as they are.
     */
    boolean isMslOrNew = false;
    /**
     * Filter tab names in fixed order; the index of a tab is filterCatPosition. FilterTypeTemp
     * holds the same names with a selection count appended, such as "Segment(2)", for display.
     */
    ArrayList<String> FilterType = new ArrayList<>();
    ArrayList<String> FilterTypeTemp = new ArrayList<>();
    int target = 0;
    ArrayList<TrxDetailsDO> Products = new ArrayList<>();
    /**
     * Products copied from the activity in UpdateViews. ApplyFilter searches this list for Product
     * Type and Segment matches.
     */
    ArrayList<TrxDetailsDO> PriceApprovedList = new ArrayList<>();
    ArrayList<PriceFetchListener> priceFetchListeners = new ArrayList<>();
    private TextView tvcartCount, tvfilterCount;
    /**
     * Blocking progress dialog shown before the loader thread starts; it is dismissed once the UI
     * refresh posted by UpdateViews has run.
     */
    ProgressDialog loading;
    public HashMap<String, Integer> hmItemWastageQty;
    /**
     * Edited products keyed by itemCode. It is restored from saved state or created in loadData,
     * so it can stay null until the loader thread runs. It feeds the totals, the target progress
     * and the cart.
     */
    private HashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
    ProductMasterDos productMasterDos;
    /**
     * Sales targets shared with the activity. UpdateTarget sums them for ALL, and onCategoryClick
     * picks the one whose ProductId equals the category's categoryProductId.
     */
    ArrayList<TargetDo> arrTargetDo;
    /**
     * Last category passed to onCategoryClick, reused by CalculateTotalPrice when it refreshes the
     * target panel.
     */
    CategoryDO selectedCategoryDo;
    SalesOrderActivity salesOrderActivity;
    EditText etsearch1;
    LinearLayout llsearchHistory, l_Top_Selelection_layout, changeview, llCategorylist;
    /**
     * Created in the constructor and not reassigned in this class, so the copy block at the top of
     * UpdateViews runs on every call.
     */
    CustomerSalesDo customerSalesDo;
    TargetDos targetDos;
    /**
     * categoryProductId of the selected category, compared against TargetDo.ProductId to find the
     * category's target.
     */
    private int selectedCategoryId;

    TargetDos targetDos1;
    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so every
     * field set here must not depend on arguments or context.
     */
    public SalesOrderFragment() {
        arrProductDetailsTemp = new ArrayList<>();
        arrProductDetailsTemp2 = new ArrayList<>();
        PriceApprovedList = new ArrayList<>();
        customerSalesDo = new CustomerSalesDo();
        targetDos = new TargetDos();
        targetDos1 = new TargetDos();
    }

    /**
     * Keeps the inflater in a field because showFilterPopup and showItemDetail inflate their
     * dialog layouts with it later, outside any view callback.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_create_sales_recommended_order, container, false);
    }

    /**
     * The order matters: arguments and saved state are read first, InitControls finds the views,
     * bindControls creates the adapters, and only then does the loader thread start, because the
     * UI refresh it posts calls methods on those adapters.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FilterType keeps the plain tab names used as hashFilter keys, while FilterTypeTemp
        // starts equal and later receives the count suffixes written by FilterSubCategoryAdapter.
        FilterType.add("Sort By");
        FilterType.add("Product Type");
        FilterType.add("Segment");

        FilterTypeTemp.add("Sort By");
        FilterTypeTemp.add("Product Type");
        FilterTypeTemp.add("Segment");

        // The host activity is cast to both Main2Activity and SalesOrderActivity; if it is not
        // both, a ClassCastException is thrown here before anything else runs.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        salesOrderActivity = (SalesOrderActivity) getActivity();
        sharedPreferences = getActivity().getSharedPreferences("SearchHistory", Context.MODE_PRIVATE);
        Set<String> savedSearchHistory = sharedPreferences.getStringSet("searchHistory", new HashSet<>());
        searchHistory = new ArrayList<>(savedSearchHistory);
        // getArguments is dereferenced without a check, so the fragment must be created with an
        // arguments bundle.
        Bundle args = getArguments();

        // The two flags only change when the argument is true, which gives the same result as
        // assigning them directly because both default to false.
        if (args.getBoolean("UpdateList")) {
            updateList = args.getBoolean("UpdateList");
        }
        if (args.getBoolean("isMslOrNew")) {
            isMslOrNew = args.getBoolean("isMslOrNew");
        }
        // The category passed in is stored on the activity as well, because UpdateViews reads
        // salesOrderActivity.selectedCategory to reselect it when updateList is set.
        if (args.getSerializable("SelectedCategoryDo") != null) {
            categoryDO = (CategoryDO) args.getSerializable("SelectedCategoryDo");
            salesOrderActivity.selectedCategory = (CategoryDO) args.getSerializable("SelectedCategoryDo");
        }
        // Restores the edited items saved by onSaveInstanceState under the same key. loadData
        // creates a new map only when this is still null, so quantities entered before a
        // recreation survive it.
        if (savedInstanceState != null) {
            hmDistinctModifiedItem = (HashMap<String, TrxDetailsDO>) savedInstanceState.getSerializable("yourHashMap");
        }
        preference = new Preference(requireContext());
        InitControls(view);
        bindControls();
        changeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateView();
            }
        });

        btnViewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCart();
            }
        });
        ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCart();
            }
        });
        ivfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });
        ivVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the microphone permission the request is made and
                // onRequestPermissionsResult starts VoiceSearch once it is granted; with it, voice
                // search starts at once.
                if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);
                } else {
                    VoiceSearch();
                }
            }
        });
        // The keyboard shows a Done action; the search itself runs from the TextWatcher on every
        // edit, not from that action.
        etsearch1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etsearch1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds text.
                if (!TextUtils.isEmpty(s)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCross.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable searchText) {
                // Non-empty text filters arrProductDetailsTemp2; emptying the box shows that list
                // again. refreshList changes arrProductDetailsTemp but not arrProductDetailsTemp2,
                // so each keystroke filters the same base list rather than the previous result:
                // typing "ab" then "abc" both search the full category list.
                if (!searchText.toString().isEmpty()) {
                    ArrayList<TrxDetailsDO> arFilterdList = getSearchItemsReplacement1(searchText.toString());
                    // A non-empty result replaces the visible list; an empty result hides the list
                    // and shows the no-data text, while the base list stays untouched for the next
                    // edit.
                    if (arFilterdList != null && arFilterdList.size() > 0 && productListAdapter != null) {
                        productListAdapter.refreshList(arFilterdList);
                        tvNoDataFound1.setVisibility(View.GONE);
                        rvProductsList.setVisibility(View.VISIBLE);
                    } else {
                        tvNoDataFound1.setVisibility(View.VISIBLE);
                        rvProductsList.setVisibility(View.GONE);
                    }
                } else {
                    productListAdapter.refreshList(arrProductDetailsTemp2);
                }
            }
        });

        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher's empty branch, which restores the base
                // list, so the clear icon needs no list handling of its own.
                etsearch1.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });
        // Not cancelable and indeterminate, so the user cannot interact until UpdateViews' posted
        // runnable dismisses it. That path runs only when the activity has productMasterDos.
        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false,
                false);
        // loadData runs off the main thread; every view change it causes goes through the
        // runOnUiThread block in UpdateViews.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                loadData();
            }
        });
        thread.start();

        etsearch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchHistory.size() > 0) {
                    llsearchHistory.setVisibility(View.GONE);
                    rvSearchHistory.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
                    rvSearchHistory.setAdapter(searchHistoryAdapter);
                }
            }
        });
        // Focus moving in or out hides the history row in both cases.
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

    private void clearSearchHistory() {
        searchHistory.clear();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("searchHistory", new HashSet<>()); // Clear the saved search history
        editor.apply();
    }

    /**
     * Finds the views and sets their typefaces. target is still 0 here, so the target label starts
     * as a formatted "0" until UpdateTarget runs.
     */
    private void InitControls(View view) {
        llCategorylist = view.findViewById(R.id.llCategorylist);
        lltarget = view.findViewById(R.id.lltarget);
        progressBarTarget = view.findViewById(R.id.progressBarTarget);
        TargetValue = view.findViewById(R.id.TargetValue);
        TdyAchievedSales = view.findViewById(R.id.TdyAchievedSales);
        TotalAchievedSales = view.findViewById(R.id.TotalAchievedSales);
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

        String titleText = "Create Sales Order";
        SpannableString spannableString = new SpannableString(titleText);
        spannableString.setSpan(AppConstants.Montserrat_Bold, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(AppConstants.Montserrat_SemiBold, 5, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The heading is split over two views: "Create" in the bold face and "Sales Order" in the
        // regular face.
        tvTitle.setTypeface(AppConstants.Montserrat_Bold);
        tvTitle2.setTypeface(AppConstants.Montserrat_Regular);
        tvTitle.setText("Create");
        tvTitle2.setText("Sales Order");

        changeview = view.findViewById(R.id.changeview);
        llsearchHistory = view.findViewById(R.id.llsearchHistory);

    }

    /**
     * Speech is captured by launching the platform recognition activity with
     * startActivityForResult; its text comes back through onActivityResult, which passes the first
     * match to performSearch.
     */
    private void VoiceSearch() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext());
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
                    String recognizedText = matches.get(0);
                    performSearch(recognizedText);
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {

            }

            @Override
            public void onEvent(int eventType, Bundle params) {

            }
        });
        // Free-form language model in the device's default locale with a spoken prompt. If no
        // installed activity handles the intent, ActivityNotFoundException is caught and a toast
        // is shown instead.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to search...");
        try {
            startActivityForResult(intent, REQUEST_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), "Speech recognition not supported.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Acts only on the speech request code with RESULT_OK and a data intent. The recognizer
     * returns its candidates best first, so the first entry is used as the search text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SPEECH_INPUT && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> speechResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (speechResults != null && !speechResults.isEmpty()) {
                String recognizedText = speechResults.get(0);
                performSearch(recognizedText);
            }
        }
    }

    /**
     * Puts the trimmed text into the search box, which fires the box's TextWatcher, so voice
     * input, history taps and category changes all search through the same path as typing; "  fan
     * " becomes "fan".
     */
    private void performSearch(String query) {
        etsearch1.setText(query.trim());
    }

    /**
     * Handles only the microphone request. grantResults can be empty when the prompt is
     * interrupted, so its length is checked before the first result is read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                VoiceSearch();
            } else {
                Toast.makeText(requireContext(), "Permission denied for audio recording.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Case-insensitive substring match on description, itemCode and oldMaterialCode over
     * arrProductDetailsTemp2; all three fields must be non-null. For "ab" an item with itemCode
     * "XAB12" matches. Every non-empty search with at least one hit is appended to searchHistory
     * and saved, so typing "fan" letter by letter can store "f", "fa" and "fan".
     */
    public ArrayList<TrxDetailsDO> getSearchItemsReplacement1(String searchText) {
        Predicate<TrxDetailsDO> predicate = new Predicate<TrxDetailsDO>() {
            @Override
            public boolean test(TrxDetailsDO trxDetailsDO) {
                return trxDetailsDO.itemDescription.toLowerCase().contains(searchText.toLowerCase()) ||
                        trxDetailsDO.itemCode.toLowerCase().contains(searchText.toLowerCase()) ||
                        trxDetailsDO.oldMaterialCode.toLowerCase().contains(searchText.toLowerCase());
            }
        };
        Collection<TrxDetailsDO> filteredItems = new ArrayList<>();
        filteredItems = filter(arrProductDetailsTemp2, predicate);
        if (filteredItems != null) {
            if (!searchText.isEmpty() && filteredItems != null && filteredItems.size() > 0) {
                searchHistory.add(searchText);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putStringSet("searchHistory", new HashSet<>(searchHistory));
                editor.apply();
            }
            return new ArrayList<>(filteredItems);
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * Runs on the loader thread. It keeps a restored edit map if there is one, builds the UI
     * through loadPricingData when the activity has product master data, then takes the targets
     * and reads user and route values from Preference.
     */
    private void loadData() {
        if (hmDistinctModifiedItem == null)
            hmDistinctModifiedItem = new HashMap<>();
        hmItemWastageQty = new HashMap<>();
        productMasterDos = salesOrderActivity.productMasterDos;
        if (productMasterDos != null) {
            loadPricingData();
        }
        loadTarget();
        preference.getStringFromPreference("ORG_CODE", "");
        user_id = preference.getStringFromPreference(Preference.USER_ID, "");
        routeType = preference.getStringFromPreference("ROUTE_TYPE", "");
        routeCode = preference.getStringFromPreference("ROUTE_CODE", "");
    }

    /**
     * Copies quantities from updatedList onto matching lines of arrayList, records each matched
     * line in hmDistinctModifiedItem and returns the same list after changing it in place. With
     * updateList set, a source line is matched on itemCode, or on MaterialCode when its itemCode
     * is empty, ignoring case, and only the first match takes the quantity. Example: source
     * itemCode "", MaterialCode "M1", quantityBU 3 sets a target line with itemCode "m1" to 3.
     */
    public ArrayList<TrxDetailsDO> UpdateList(ArrayList<TrxDetailsDO> arrayList, ArrayList<TrxDetailsDO> updatedList) {
        if (updateList) {
            for (TrxDetailsDO SourceTrxDetailsDO : updatedList) {
                for (TrxDetailsDO TargetTrxDetailsDO : arrayList) {
                    if (SourceTrxDetailsDO.itemCode.isEmpty()) {
                        if (SourceTrxDetailsDO.MaterialCode.equalsIgnoreCase(TargetTrxDetailsDO.itemCode)) {
                            TargetTrxDetailsDO.quantityBU = SourceTrxDetailsDO.quantityBU;
                            hmDistinctModifiedItem.put(TargetTrxDetailsDO.itemCode, TargetTrxDetailsDO);
                            break;
                        }
                    } else {
                        if (SourceTrxDetailsDO.itemCode.equalsIgnoreCase(TargetTrxDetailsDO.itemCode)) {
                            TargetTrxDetailsDO.quantityBU = SourceTrxDetailsDO.quantityBU;
                            hmDistinctModifiedItem.put(TargetTrxDetailsDO.itemCode, TargetTrxDetailsDO);
                            break;
                        }
                    }
                }

            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later the match uses the source MaterialCode against each line's
                // itemCode with exact case, unlike the loops, and every line with that code is
                // updated. Collectors.toMap throws IllegalStateException if two updated lines
                // share a MaterialCode.
                List<String> updatedItemCodes = updatedList.stream().map(u -> u.MaterialCode).collect(Collectors.toList());
                Map<String, Integer> updatedQuantityMap = updatedList.stream().collect(Collectors.toMap(u -> u.MaterialCode, u -> u.quantityBU));

                arrayList.forEach(original -> {
                    String itemCode = original.itemCode;
                    if (updatedItemCodes.contains(itemCode)) {
                        original.quantityBU = updatedQuantityMap.getOrDefault(itemCode, 0);
                        hmDistinctModifiedItem.put(itemCode, original);
                    }
                });
            } else {
                // Before API 24 the same MaterialCode to itemCode match runs as nested loops,
                // ignoring case, and each source line updates only the first matching line.
                for (TrxDetailsDO SourceTrxDetailsDO : updatedList) {
                    for (TrxDetailsDO TargetTrxDetailsDO : arrayList) {
                        if (SourceTrxDetailsDO.MaterialCode.equalsIgnoreCase(TargetTrxDetailsDO.itemCode)) {
                            TargetTrxDetailsDO.quantityBU = SourceTrxDetailsDO.quantityBU;
                            hmDistinctModifiedItem.put(TargetTrxDetailsDO.itemCode, TargetTrxDetailsDO);
                            break;
                        }
                    }

                }
            }
        }
        return arrayList;
    }

    /**
     * Runs on the loader thread: it copies the activity's stock, MSL and NEW maps, reapplies
     * earlier quantities, copies the category and product maps, then posts the adapter refresh to
     * the main thread.
     */
    public void UpdateViews(String pestoString) {
        if (customerSalesDo != null) {
            new HashMap<>(salesOrderActivity.hmPriceList);
            this.hmStockList = new HashMap<>(salesOrderActivity.hmStockList);
            new HashMap<>(salesOrderActivity.hmCMRList);
            hashMSLItems = new HashMap<>(salesOrderActivity.hashMSLItems);
            hashNewItems = new HashMap<>(salesOrderActivity.hashNewItems);
        }

        // Coming back from the order summary, the quantities of the transaction's detail lines are
        // copied onto the price-approved products and recorded as edits.
        if (salesOrderActivity.from.equalsIgnoreCase("OrderSummary")) {
            salesOrderActivity.PriceApprovedList = new ArrayList<>(UpdateList(salesOrderActivity.PriceApprovedList, salesOrderActivity.trxHeaderDo.arrTrxDetailsDOs));
        }
        // When the fragment is reopened with updateList and the activity still holds the items
        // edited on the previous visit, their quantities are applied again so the rows and the
        // cart match.
        if (salesOrderActivity.arrModifiedListTemp.size() > 0 && updateList) {
            salesOrderActivity.PriceApprovedList = new ArrayList<>(UpdateList(salesOrderActivity.PriceApprovedList, salesOrderActivity.arrModifiedListTemp));
        }

        arrCategory_new = new ArrayList<>();
        // Appends to the fragment's list, which starts empty from the constructor, so ApplyFilter
        // sees the activity's products.
        PriceApprovedList.addAll(salesOrderActivity.PriceApprovedList);
        // The HashMap copy constructor copies entries but not the lists or CategoryDO objects
        // inside, so selections stored on those objects are shared with the activity.
        hash_Sub_Cat_Products = new HashMap<>(salesOrderActivity.hash_Sub_Cat_Products);
        hash_Sub_Cat_wise_Products = new HashMap<>(salesOrderActivity.hash_Sub_Cat_wise_Products);
        hashSubCatList = new HashMap<>(salesOrderActivity.hashSubCatList);
        hash_Cat_Products = new HashMap<>(salesOrderActivity.hash_Cat_Products);
        arrCategory_new.addAll(salesOrderActivity.arrCategory_new);
        arrSubCategoriesNew = new ArrayList<>();

        CategoryDO newCategoryDo = new CategoryDO();
        newCategoryDo.categoryId = "NEW";
        newCategoryDo.categoryName = "NEW";
        arrSubCategoriesNew.add(newCategoryDo);

        // View and adapter calls must run on the main thread. The adapters exist because
        // bindControls ran before the loader thread started.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Restoring mode scrolls to and reselects the activity's saved category, falling
                // back to the first one, and reapplies the saved chips. Otherwise the first
                // category is shown with its products and chips and the target panel shows totals
                // over all targets. Both branches need arrCategory_new to be non-empty.
                if (updateList) {
                    categoryListAdapter.refreshList(arrCategory_new);
                    if (salesOrderActivity.selectedCategoryPos >= 0)
                        rvCategories.scrollToPosition(salesOrderActivity.selectedCategoryPos);
                    if (salesOrderActivity.selectedCategory != null)
                        onCategoryClick(salesOrderActivity.selectedCategory);
                    else
                        onCategoryClick(arrCategory_new.get(0));
                    if (salesOrderActivity.selectedSubCategoryList != null)
                        onSubCategoryClick(salesOrderActivity.selectedSubCategoryList);
                } else {
                    salesOrderActivity.selectedCategory = arrCategory_new.get(0);
                    productListAdapter.refreshList(hash_Cat_Products.get(arrCategory_new.get(0).categoryId));
                    categoryListAdapter.refreshList(arrCategory_new);
                    subCategoryListAdapter.refresh(hashSubCatList.get(salesOrderActivity.selectedCategory.categoryName));
                    UpdateTarget(null, arrCategory_new.get(0));
                }
                // Totals are computed after the quantities have been reapplied, so the badge and
                // order value reflect earlier edits as soon as loading ends.
                CalculateTotalPrice();
                loading.dismiss();
            }
        });
    }

    /**
     * Computes the target, the recorded achievement and "today" as the achievement plus the value
     * of edited items, nsrValue times quantityBU, counting only items where both are positive.
     * Example: target 200000, actual 50000, cart of 2 at nsrValue 15000 gives today 80000, 25%
     * achieved and 40% today; the progress bar shows 40 with 25 as secondary progress.
     */
    public void UpdateTarget(TargetDo GSTdo, CategoryDO CDo) {
        target = 0;
        totalAcheived = 0;
        int percentage = 0;
        int tdyPercentage = 0;
        int todayAchieved = 0;
        int modifiedValue = 0;
        // With no category target, or the ALL category, all targets and actuals are summed and
        // every edited item counts. If arrTargetDo is null or empty, target stays 0 and the zero
        // branch below is taken.
        if (GSTdo == null || selectedCategory1.equalsIgnoreCase("ALL")) {
            if (arrTargetDo != null && arrTargetDo.size() > 0) {
                for (TargetDo targetDo : arrTargetDo) {
                    target += targetDo.target;
                    totalAcheived += targetDo.actual;
                }
                for (Map.Entry<String, TrxDetailsDO> stringTrxDetailsDOEntry : hmDistinctModifiedItem.entrySet()) {
                    String key = stringTrxDetailsDOEntry.getKey();
                    TrxDetailsDO value = hmDistinctModifiedItem.get(key);
                    if (value.quantityBU > 0 && value.nsrValue > 0) {
                        modifiedValue += (value.nsrValue * value.quantityBU);
                    }
                }
            }
        } else {
            // For a single category only edited items whose productId equals the category's
            // categoryProductId add to today's value.
            target = GSTdo.target;
            totalAcheived = GSTdo.actual;
            for (Map.Entry<String, TrxDetailsDO> stringTrxDetailsDOEntry : hmDistinctModifiedItem.entrySet()) {
                String key = stringTrxDetailsDOEntry.getKey();
                TrxDetailsDO value = hmDistinctModifiedItem.get(key);
                if (value.quantityBU > 0 && value.productId.intValue() == CDo.categoryProductId && value.nsrValue > 0) {
                    modifiedValue += (value.nsrValue * value.quantityBU);
                }
            }

        }
        if (target > 0) {
            todayAchieved = totalAcheived + modifiedValue;
            // The cap to 100 applies only when the recorded actual already exceeds the target;
            // today's percentage is not capped on its own, so target 100, actual 90 and a cart of
            // 30 gives 90% and 120%. Integer division truncates, so 1 of 3 gives 33%.
            if (totalAcheived <= target) {
                percentage = (totalAcheived * 100) / target;
                tdyPercentage = (todayAchieved * 100) / target;
            } else {
                percentage = 100;
                tdyPercentage = 100;
            }

            TargetValue.setText(amountFormate1(target) + "");
            TotalAchievedSales.setText(amountFormate1(totalAcheived) + " (" + percentage + "%)");
            TdyAchievedSales.setText(amountFormate1(todayAchieved) + " (" + tdyPercentage + "%)");
            progressBarTarget.setProgress(tdyPercentage);
            progressBarTarget.setSecondaryProgress(percentage);
        } else {
            TotalAchievedSales.setText(amountFormate1(totalAcheived) + " (" + "0%)");
            TdyAchievedSales.setText(amountFormate1(0) + " (" + "0%)");
            TargetValue.setText(target + "");
            progressBarTarget.setProgress(0);
            progressBarTarget.setSecondaryProgress(0);
        }
    }

    /**
     * Builds the union of products for every selected chip in the current category: NEW from
     * hashNewItems, MSL from hashMSLItems and any other chip from hash_Sub_Cat_wise_Products by
     * its name. Duplicates are skipped with contains, which relies on TrxDetailsDO.equals.
     * Example: NEW holds A and B and "Split" holds B and C, so selecting both shows A, B, C.
     */
    @Override
    public void onSubCategoryClick(ArrayList<CategoryDO> arrSubCAtegory) {
        salesOrderActivity.selectedSubCategoryList = arrSubCAtegory;
        boolean isUpdate = false;
        ArrayList<TrxDetailsDO> arrAddedList = new ArrayList<>();
        if (arrSubCAtegory.size() > 0) {
            for (CategoryDO categoryDO : arrSubCAtegory) {
                if (categoryDO.is_selected) {
                    isUpdate = true;
                    if (categoryDO.categoryName.equalsIgnoreCase("NEW")) {
                        if (hashNewItems.get(selectedCategory1) != null) {
                            for (int i = 0; i < hashNewItems.get(selectedCategory1).size(); i++) {
                                if (!arrAddedList.contains(hashNewItems.get(selectedCategory1).get(i)))
                                    arrAddedList.add(hashNewItems.get(selectedCategory1).get(i));
                            }
                        }
                    }
                    if (categoryDO.categoryName.equalsIgnoreCase("MSL")) {
                        if (hashMSLItems.get(selectedCategory1) != null) {
                            for (int i = 0; i < hashMSLItems.get(selectedCategory1).size(); i++) {
                                if (!arrAddedList.contains(hashMSLItems.get(selectedCategory1).get(i)))
                                    arrAddedList.add(hashMSLItems.get(selectedCategory1).get(i));
                            }
                        }
                    }
                    // Any chip other than NEW and MSL requires hash_Sub_Cat_wise_Products to hold
                    // an entry for selectedCategory1; the chained get throws if it does not.
                    if (!categoryDO.categoryName.equalsIgnoreCase("NEW") && !categoryDO.categoryName.equalsIgnoreCase("MSL")) {
                        if (hash_Sub_Cat_wise_Products.get(selectedCategory1).get(categoryDO.categoryName) != null) {
                            for (int i = 0; i < hash_Sub_Cat_wise_Products.get(selectedCategory1).get(categoryDO.categoryName).size(); i++) {
                                if (!arrAddedList.contains(hash_Sub_Cat_wise_Products.get(selectedCategory1).get(categoryDO.categoryName).get(i)))
                                    arrAddedList.add(hash_Sub_Cat_wise_Products.get(selectedCategory1).get(categoryDO.categoryName).get(i));

                            }

                        }
                    }
                }
            }
        }
        // A non-empty union becomes the shown list and the search base. Chips selected but
        // matching nothing show the no-data text; no chip selected returns to the whole category
        // list.
        if (arrAddedList.size() > 0) {
            tvNoDataFound1.setVisibility(View.GONE);
            rvProductsList.setVisibility(View.VISIBLE);
            arrProductDetailsTemp2 = arrAddedList;
            productListAdapter.refreshList(arrAddedList);
        } else {
            if (isUpdate) {
                tvNoDataFound1.setVisibility(View.VISIBLE);
                rvProductsList.setVisibility(View.GONE);
            } else {
                arrProductDetailsTemp2 = hash_Cat_Products.get(selectedCategory1);
                productListAdapter.refreshList(hash_Cat_Products.get(selectedCategory1));
            }
        }

        // refresh resets the adapter's SelectedPosition to -1; chip highlighting comes from each
        // chip's is_selected flag, which the refresh keeps.
        subCategoryListAdapter.refresh(salesOrderActivity.selectedSubCategoryList);
    }

    /**
     * Records the category on the fragment and the activity, updates the target panel, replaces
     * the product list with the category's products and then loads its chips. The chips are
     * applied through onSubCategoryClick, so chips still selected from an earlier visit narrow the
     * list straight away.
     */
    @Override
    public void onCategoryClick(CategoryDO selectedCategoryDo) {
        this.selectedCategoryDo = selectedCategoryDo;
        selectedCategory1 = selectedCategoryDo.categoryId;
        selectedCategoryId = selectedCategoryDo.categoryProductId;
        salesOrderActivity.selectedCategory = selectedCategoryDo;
        // Top Selling and Top Trending have no sales target, so the target panel is hidden for
        // them; the comparison is on categoryId.
        if (selectedCategory1.equalsIgnoreCase("Top Selling") || selectedCategory1.equalsIgnoreCase("Top Trending"))
            lltarget.setVisibility(View.GONE);
        else
            lltarget.setVisibility(View.VISIBLE);
        TargetDo targetDoCategory = new TargetDo();
        // ALL shows totals over every target through the null-target path of UpdateTarget.
        if (selectedCategory1.equalsIgnoreCase("ALL")) {
            UpdateTarget(null, selectedCategoryDo);
        } else {
            if (arrTargetDo != null && arrTargetDo.size() > 0) {
                // There is no break, so the last target with a matching ProductId wins. Without a
                // match, UpdateTarget and GtargetDo receive a new TargetDo.
                for (TargetDo targetDo : arrTargetDo) {
                    if (targetDo.ProductId == selectedCategoryId) {
                        targetDoCategory = targetDo;
                        GtargetDo = targetDo;
                    }
                }
                GtargetDo = targetDoCategory;
                UpdateTarget(targetDoCategory, selectedCategoryDo);
            } else {
                lltarget.setVisibility(View.GONE);
            }
        }
        // A category with no stored products shows an empty list, which refreshList turns into the
        // no-data text.
        ArrayList<TrxDetailsDO> arrTemp = hash_Cat_Products.get(selectedCategoryDo.categoryId);
        if (arrTemp != null) {
            arrProductDetailsTemp2 = arrTemp;
            productListAdapter.refreshList(arrTemp);
        } else {
            arrProductDetailsTemp2 = new ArrayList<>();
            productListAdapter.refreshList(new ArrayList<>());
        }
        arrSubCategoriesNew = new ArrayList<>();
        // The chip objects come straight from hashSubCatList, so their is_selected flags persist
        // between visits to the same category. A category without stored chips gets an empty list
        // here, so the strip empties and onSubCategoryClick falls back to the whole category.
        if (hashSubCatList.get(selectedCategory1) != null && !isMslOrNew) {
            arrSubCategoriesNew = hashSubCatList.get(selectedCategory1);
        } else {
            // Needs the activity's selectedSubCategoryList to be non-empty and a chip list for the
            // category. The chip whose categoryId matches the first saved chip is marked selected,
            // but only when that saved chip is itself selected.
            if (isMslOrNew) {
                CategoryDO categoryDo = salesOrderActivity.selectedSubCategoryList.get(0);
                for (CategoryDO categoryDo1 : hashSubCatList.get(selectedCategory1)) {
                    if (categoryDo.is_selected && categoryDo1.categoryId.equalsIgnoreCase(categoryDo.categoryId)) {
                        categoryDo1.is_selected = true;
                    }
                }
                arrSubCategoriesNew = hashSubCatList.get(selectedCategory1);
            }
        }

        if (arrSubCategoriesNew != null) {
            subCategoryListAdapter.refresh(arrSubCategoriesNew);
            onSubCategoryClick(arrSubCategoriesNew);
        } else {
            subCategoryListAdapter.refresh(new ArrayList<CategoryDO>());
        }
        rvProductsList.post(() -> {
            rvProductsList.scrollBy(0, 0);
        });
    }

    /**
     * arrTargetDo refers to the activity's own list; it is not copied.
     */
    private void loadTarget() {
        arrTargetDo = salesOrderActivity.arrTargetDo;
    }

    /**
     * Builds the screen from the activity's data, then dismisses the progress dialog from the
     * calling thread.
     */
    private void loadPricingData() {
        UpdateViews("");

        loading.dismiss();
    }

    private void bindControls() {
        /*CATEGORY LIST*/
        categoryListAdapter = new CategoryListAdapter(new ArrayList<>(), this);
        // The category adapter gets this fragment as its click listener, so a tap goes to
        // onCategoryClick.
        rvCategories.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvCategories.setAdapter(categoryListAdapter);

        /*SUB CATEGORY LIST*/
        subCategoryListAdapter = new SubCategoryListAdapter(new ArrayList<>());
        // Chips scroll horizontally in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        rvSubCategories.setLayoutManager(linearLayoutManager);
        rvSubCategories.setAdapter(subCategoryListAdapter);

        /*MATERIAL LIST*/
        productListAdapter = new ProductListAdapter(new ArrayList<>());
        // The product list starts as a two-column grid to match isGridView, which starts true.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(requireContext());
        rvProductsList.setLayoutManager(gridLayoutManager);
        rvProductsList.setPadding(5, 5, 5, 5); // Add padding around items in grid layout
        rvProductsList.setClipToPadding(false); // Ensure padding is applied around the RecyclerView
        rvProductsList.setAdapter(productListAdapter);

        // Initialize search history adapter and set it to RecyclerView
        searchHistoryAdapter = new SearchHistoryAdapter(searchHistory);
        // The history adapter holds the same list object that searches append to, so new terms
        // appear whenever it is next rebound.
        rvSearchHistory.setHasFixedSize(true);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSearchHistory.setAdapter(searchHistoryAdapter);

    }

    /**
     * Returns a new list of the elements that pass the predicate, in their input order; a null
     * collection gives an empty list. Filtering [A, B, C] for a match on B returns [B] and leaves
     * the input unchanged.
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
     * DecimalFormat groups by the interval after the last separator in the pattern, so digits are
     * grouped in threes, and at most two decimals are kept, rounded half-even with trailing zeros
     * dropped: 1234567.891 gives "1,234,567.89" and 12.5 gives "12.5". Separators follow the
     * default locale.
     */
    public String amountFormate1(double amount) {
        DecimalFormat decimalFormat1 = new DecimalFormat("##,##,##,##,##,##,##,###.##");
        return decimalFormat1.format(amount);
    }

    /**
     * Integer overload chosen for int arguments such as target: 1500000 gives "1,500,000", with no
     * decimal part.
     */
    public String amountFormate1(int amount) {
        DecimalFormat decimalFormat1 = new DecimalFormat("##,##,##,##,##,##,##,###");
        return decimalFormat1.format(amount);
    }

    /**
     * Toggles between grid and list. The icon shows the mode the next tap switches to. Setting the
     * adapter again drops the existing row views, so rows are recreated with the cell layout that
     * refreshView selected.
     */
    public void UpdateView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(requireContext());

        // Toggle view and update layout manager
        if (isGridView) {
            // Switching to the list uses a single-column LinearLayoutManager; the grid branch also
            // sets the padding used in bindControls again.
            isGridView = false;
            ivChangeView.setImageResource(R.drawable.grid_icon);
            rvProductsList.setLayoutManager(mLayoutManager2);
        } else {
            isGridView = true;
            ivChangeView.setImageResource(R.drawable.list_icon);
            rvProductsList.setLayoutManager(gridLayoutManager);
            rvProductsList.setPadding(5, 5, 5, 5);
            rvProductsList.setClipToPadding(false);
        }

        productListAdapter.refreshView(isGridView);
        rvProductsList.setAdapter(productListAdapter);
        rvProductsList.setNestedScrollingEnabled(false);

        // Disable change animations
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, notifyItemChanged after a quantity edit redraws the row in
        // place instead of cross-fading it.
        animator.setSupportsChangeAnimations(false);
        rvProductsList.setItemAnimator(animator);

        rvProductsList.post(() -> {
            rvProductsList.scrollBy(0, 0);
        });
    }

    /**
     * Rebuilds the activity's arrModifiedListTemp from the edited items with a positive quantity
     * and sums priceUsedLevel1 times quantity and the quantities. Example: A with 2 at 150.5 and B
     * with 1 at 99 gives 3 items and 400, shown as "Total Order Value (3 Items)" and "400". Items
     * edited back to 0 stay in the map but are left out.
     */
    private void CalculateTotalPrice() {
        salesOrderActivity.arrModifiedListTemp = new ArrayList<>();
        int totalQty = 0;
        double itemPrice = 0;
        if (hmDistinctModifiedItem != null) {
            for (Map.Entry<String, TrxDetailsDO> stringTrxDetailsDOEntry : hmDistinctModifiedItem.entrySet()) {
                String key = stringTrxDetailsDOEntry.getKey();
                TrxDetailsDO value = hmDistinctModifiedItem.get(key);
                if (value.quantityBU > 0) {
                    salesOrderActivity.arrModifiedListTemp.add(value);
                    itemPrice += ((value.priceUsedLevel1) * value.quantityBU);
                    totalQty += value.quantityBU;
                }
            }
        }
        // Also refreshes the target panel, so the progress bar includes the cart. GtargetDo is the
        // selected category's target; when it is null, totals over all targets are used.
        UpdateTarget(GtargetDo, selectedCategoryDo);
        // The cart badge is shown only for a positive total quantity, and the item count is added
        // to the label only then.
        if (totalQty > 0) {
            tvcartCount.setVisibility(View.VISIBLE);
            tvcartCount.setText(totalQty + "");
            totalOrderValue.setText("Total Order Value" + " " + "(" + totalQty + " Items)");
        } else {
            tvcartCount.setVisibility(View.GONE);
            totalOrderValue.setText("Total Order Value" + " ");
        }
        // The sum is rounded to AppConstants.NUMBER_OF_DECIMALS_TO_ROUND places by StringUtils,
        // then formatted by the double overload of amountFormate1.
        String priceUpdated = amountFormate1(StringUtils.roundDoublePlaces(itemPrice, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
        tvbottomItemPrice.setText(priceUpdated);
    }

    /**
     * An empty cart shows a toast instead of navigating. Otherwise the items, customer, stock map,
     * quantities and transaction types go into a bundle for ViewCart_Fragment; any exception while
     * building or committing it is printed and the screen stays as it is.
     */
    public void gotoCart() {
        ArrayList<TrxDetailsDO> arrData = getData();
        if (arrData != null && arrData.size() > 0) {
            try {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("arrOrderList", arrData);
                bundle.putSerializable("customerSalesDo", salesOrderActivity.customerSalesDo);
                bundle.putSerializable("hmStockList", hmStockList);
                bundle.putSerializable("hmDistinctModifiedItemQty", hmDistinctModifiedItemQty);
                bundle.putInt("TRX_TYPE", TRX_TYPE);
                bundle.putInt("TRX_SUB_TYPE", TRX_SUB_TYPE);
                ViewCart_Fragment viewCartDialogFragment = new ViewCart_Fragment();
                viewCartDialogFragment.setArguments(bundle);
                loadFragment(viewCartDialogFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(requireContext(), "Please select quantity for items", Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the edited items under the key onViewCreated reads back, so entered quantities survive
     * a configuration change.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("yourHashMap", hmDistinctModifiedItem);
    }

    /**
     * The cart is added over this fragment rather than replacing it, so this fragment keeps its
     * views and state underneath; the back-stack entry lets back close the cart.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction fr = requireActivity().getSupportFragmentManager().beginTransaction();
        fr.setCustomAnimations(R.anim.slide_up, R.anim.slide_left);
        fr.add(R.id.Salesframe, fragment, "ViewCart").addToBackStack("");
        fr.commit();
    }

    /**
     * Collects edited items with a positive quantity in the map's iteration order and also writes
     * each one's quantity into hmDistinctModifiedItemQty for the cart bundle. It needs
     * hmDistinctModifiedItem to be non-null, which loadData ensures.
     */
    public ArrayList<TrxDetailsDO> getData() {
        ArrayList<TrxDetailsDO> modifyList = new ArrayList<>();
        for (Map.Entry<String, TrxDetailsDO> stringTrxDetailsDOEntry : hmDistinctModifiedItem.entrySet()) {
            String key = stringTrxDetailsDOEntry.getKey();
            TrxDetailsDO value = hmDistinctModifiedItem.get(key);
            if (value.quantityBU > 0) {
                modifyList.add(value);
                hmDistinctModifiedItemQty.put(value.itemCode, value.quantityBU);
            }
        }
        return modifyList;

    }

    /**
     * filterCatPosition is the index of the active tab in FilterType and FilterTypeTemp;
     * filterType is that tab's label, which FilterSubCategoryAdapter checks to choose single or
     * multiple selection.
     */
    int filterCatPosition = 0;
    String filterType = "";

    /**
     * Builds a new bottom sheet on each open. The Sort By and Product Type options are created
     * once and keep their selections in hashFilter; the Segment options are set for the current
     * category each time. The sheet opens on the Sort By tab with the select-all row hidden.
     */
    public void showFilterPopup() {
        View view = inflater.inflate(R.layout.filter_bottom_sheet, null);
        // Calculate the optimal width
        int deviceDisplayWidth = preference.getIntFromPreference(
                Preference.DEVICE_DISPLAY_WIDTH, 320) - 20;
        // Width is the stored display width minus 20, so the default of 320 gives 300; height
        // wraps its content.
        CustomDialog addressDialog = new CustomDialog(requireContext(), view,
                deviceDisplayWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView rvFilterSubCategory = view.findViewById(R.id.rvfilterSubCategory);
        RecyclerView rvSubSubCategory = view.findViewById(R.id.rvSubSubCategory);
        ImageView ivClose = view.findViewById(R.id.ivclose);
        TextView tvClearAll = view.findViewById(R.id.tvClearAll);
        l_Top_Selelection_layout = view.findViewById(R.id.lllayout1);
        TextView tvSelectAll = view.findViewById(R.id.tvselectAll);
        TextView tvFilterTitle = view.findViewById(R.id.tvFilterTitle);
        Button btnClearAll = view.findViewById(R.id.btnclearAll);
        Button btnApply = view.findViewById(R.id.btnApply);
        tvFilterTitle.setTypeface(AppConstants.Montserrat_Bold);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFilterApplied = true;
                ApplyFilter();
                if (addressDialog.isShowing()) {
                    addressDialog.dismiss();
                }
            }
        });
        // Clear All unselects every option in every tab but does not re-filter the products; the
        // list changes only when Apply runs again.
        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllSelected();
                isFilterApplied = false;
                filterSubCategoryAdapter.refresh(arrFilter);
            }
        });
        // These two rows act on the active tab only, through arrFilter, and the adapter refresh
        // recounts that tab's label.
        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateSubList(false);
                filterSubCategoryAdapter.refresh(arrFilter);
            }
        });
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateSubList(true);
                filterSubCategoryAdapter.refresh(arrFilter);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (addressDialog.isShowing()) {
                    addressDialog.dismiss();
                }
            }
        });
        ArrayList<FilterCategoryDO> arrSortBy = new ArrayList<>();
        ArrayList<FilterCategoryDO> arrSegment = new ArrayList<>();
        ArrayList<FilterCategoryDO> arrProductType = new ArrayList<>();
        // hashFilter is built only while it is null and arrCategory_new exists; if arrCategory_new
        // is null, hashFilter is left as an empty map and the Sort By lookups below return null.
        if (hashFilter == null) {
            hashFilter = new HashMap<>();
            if (arrCategory_new != null) {
                // Product Type options are made from the category list starting at index 3, so its
                // first three entries are skipped. Each option's filterId is the categoryId, which
                // ApplyFilter compares with a product's productCode.
                for (int i = 3; i < arrCategory_new.size(); i++) {
                    CategoryDO categoryDo = arrCategory_new.get(i);
                    FilterCategoryDO filterCategoryDO = new FilterCategoryDO();
                    filterCategoryDO.filterName = categoryDo.categoryName;
                    filterCategoryDO.filterId = categoryDo.categoryId;
                    arrProductType.add(filterCategoryDO);
                }

                // Sort options in display order: Newest, price ascending and descending, name
                // ascending and descending, stock ascending and descending, code ascending and
                // descending. Their filterId values are the strings ApplyFilter compares.
                FilterCategoryDO filterCategoryDO5 = new FilterCategoryDO();
                filterCategoryDO5.filterId = "Price_Low_to_High";
                filterCategoryDO5.filterName = "Price Low to High";

                FilterCategoryDO filterCategoryDO6 = new FilterCategoryDO();
                filterCategoryDO6.filterId = "Price_High_to_Low";
                filterCategoryDO6.filterName = "Price High to Low";

                FilterCategoryDO filterCategoryDO1 = new FilterCategoryDO();
                filterCategoryDO1.filterId = "Newest";
                filterCategoryDO1.filterName = "Newest";
                FilterCategoryDO filterCategoryDO2 = new FilterCategoryDO();
                filterCategoryDO2.filterId = "Name_ASC";
                filterCategoryDO2.filterName = "Name ASC";
                FilterCategoryDO filterCategoryDO3 = new FilterCategoryDO();
                filterCategoryDO3.filterId = "Name_DSC";
                filterCategoryDO3.filterName = "Name DSC";
                FilterCategoryDO filterCategoryDO4 = new FilterCategoryDO();
                filterCategoryDO4.filterId = "Plant_Stock_ASC";
                filterCategoryDO4.filterName = "Plant Stock ASC";
                FilterCategoryDO filterCategoryDO7 = new FilterCategoryDO();
                filterCategoryDO7.filterId = "Plant_Stock_DSC";
                filterCategoryDO7.filterName = "Plant Stock DSC";
                FilterCategoryDO filterCategoryDO8 = new FilterCategoryDO();
                filterCategoryDO8.filterId = "Product_Code_ASC";
                filterCategoryDO8.filterName = "Product Code ASC";
                FilterCategoryDO filterCategoryDO9 = new FilterCategoryDO();
                filterCategoryDO9.filterId = "Product_Code_DSC";
                filterCategoryDO9.filterName = "Product Code DSC";
                arrSortBy.add(filterCategoryDO1);
                arrSortBy.add(filterCategoryDO5);
                arrSortBy.add(filterCategoryDO6);
                arrSortBy.add(filterCategoryDO2);
                arrSortBy.add(filterCategoryDO3);
                arrSortBy.add(filterCategoryDO4);
                arrSortBy.add(filterCategoryDO7);
                arrSortBy.add(filterCategoryDO8);
                arrSortBy.add(filterCategoryDO9);
                hashFilter.put("Sort By", arrSortBy);
                hashFilter.put("Product Type", arrProductType);
            }
        }
        if (hashSegments.get(selectedCategory1) == null) {

            // Adds one option per distinct non-empty segment. hash_Cat_Products must hold a list
            // for the selected category. The result is cached per category in hashSegments.
            Set<String> addedSegments = new HashSet<>();
            for (TrxDetailsDO trxDetailsDO : hash_Cat_Products.get(selectedCategory1)) {
                FilterCategoryDO filterCategoryDO = new FilterCategoryDO();
                if (!trxDetailsDO.segment.isEmpty() && addedSegments.add(trxDetailsDO.segment)) {
                    filterCategoryDO.filterName = trxDetailsDO.segment;
                    filterCategoryDO.filterId = trxDetailsDO.segment;
                    arrSegment.add(filterCategoryDO);
                }
            }
            hashSegments.put(selectedCategory1, arrSegment);
        } else {
            // The cached list is copied, but the option objects are shared, so segment selections
            // made earlier for this category are still checked.
            arrSegment = new ArrayList<>(hashSegments.get(selectedCategory1));
        }
        // The Segment tab is replaced on each open with the current category's options, while the
        // other two tabs keep their lists.
        hashFilter.put("Segment", arrSegment);
        rvSubSubCategory.setLayoutManager(new LinearLayoutManager(requireContext()));
        filterSubCategoryAdapter = new FilterSubCategoryAdapter(hashFilter.get("Sort By"));
        arrFilter = hashFilter.get("Sort By");
        l_Top_Selelection_layout.setVisibility(View.GONE);
        rvSubSubCategory.setAdapter(filterSubCategoryAdapter);
        rvFilterSubCategory.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tab labels with selection counts are shown only while a filter is applied; otherwise the
        // plain names are used.
        if (isFilterApplied)
            filterCategoryAdapter = new FilterCategoryAdapter(FilterTypeTemp);
        else
            filterCategoryAdapter = new FilterCategoryAdapter(FilterType);
        rvFilterSubCategory.setAdapter(filterCategoryAdapter);
        addressDialog.setCancelable(true);
        // The sheet sits at the bottom of the screen and uses the DialogAnimation style for
        // entering and leaving.
        addressDialog.getWindow().setGravity(Gravity.BOTTOM);
        addressDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        addressDialog.show();
    }

    // Filters by product type and segment first, then applies the selected sort option.
    private void ApplyFilter() {
        // Product Type and Segment selections are combined as a union over PriceApprovedList with
        // case-insensitive matches, so selecting type X and segment S shows the X products
        // followed by the S products not already listed. filterCount adds one per selected option
        // and one for a sort.
        ArrayList<TrxDetailsDO> arrFilteredProducts = new ArrayList<>();
        int filterCount = 0;
        for (Map.Entry<String, ArrayList<FilterCategoryDO>> entry : hashFilter.entrySet()) {
            String filterType = entry.getKey();
            ArrayList<FilterCategoryDO> filterItems = entry.getValue();

            for (FilterCategoryDO filteritem : entry.getValue()) {
            }
            switch (filterType) {
                case "Product Type":
                    for (FilterCategoryDO filteritem : hashFilter.get(filterType)) {
                        if (filteritem.isSelected) {
                            filterCount++;
                            for (TrxDetailsDO trxDetailsDO : PriceApprovedList) {
                                if (trxDetailsDO.productCode.equalsIgnoreCase(filteritem.filterId) && filteritem.isSelected && !arrFilteredProducts.contains(trxDetailsDO)) {
                                    arrFilteredProducts.add(trxDetailsDO);
                                }
                            }
                        }
                    }
                    break;
                case "Segment":
                    for (FilterCategoryDO filteritem : hashFilter.get(filterType)) {
                        if (filteritem.isSelected) {
                            filterCount++;
                            for (TrxDetailsDO trxDetailsDO : PriceApprovedList) {
                                if (trxDetailsDO.segment.equalsIgnoreCase(filteritem.filterId) && filteritem.isSelected && !arrFilteredProducts.contains(trxDetailsDO)) {
                                    arrFilteredProducts.add(trxDetailsDO);
                                }
                            }
                        }
                    }
                    break;

            }
        }
        // When no product matched, or no type or segment was selected, the whole category list is
        // sorted instead and isFilterApplied is reset. The sort helpers reorder the list they
        // receive, so in that case the stored category list itself is reordered.
        ArrayList<FilterCategoryDO> filterItems = hashFilter.get("Sort By");
        if (filterItems != null) {
            for (FilterCategoryDO filterCategoryDO2 : filterItems) {
                if (arrFilteredProducts.size() <= 0) {
                    isFilterApplied = false;
                    arrFilteredProducts = hash_Cat_Products.get(selectedCategory1);
                }
                if (filterCategoryDO2.filterId.equalsIgnoreCase("Price_Low_to_High") && filterCategoryDO2.isSelected) {
                    arrFilteredProducts = new ArrayList<>(sortListByPrice(true, arrFilteredProducts));
                    isFilterApplied = true;
                    filterCount++;
                    if (arrFilteredProducts.size() <= 0)
                        isFilterApplied = false;
                } else if (filterCategoryDO2.filterId.equalsIgnoreCase("Price_High_to_Low") && filterCategoryDO2.isSelected) {
                    arrFilteredProducts = new ArrayList<>(sortListByPrice(false, arrFilteredProducts));
                    isFilterApplied = true;
                    filterCount++;
                    if (arrFilteredProducts.size() <= 0)
                        isFilterApplied = false;
                } else if (filterCategoryDO2.filterId.equalsIgnoreCase("Plant_Stock_ASC") && filterCategoryDO2.isSelected) {
                    arrFilteredProducts = new ArrayList<>(sortListByStock(true, arrFilteredProducts));
                    isFilterApplied = true;
                    filterCount++;
                } else if (filterCategoryDO2.filterId.equalsIgnoreCase("Plant_Stock_DSC") && filterCategoryDO2.isSelected) {
                    arrFilteredProducts = new ArrayList<>(sortListByStock(false, arrFilteredProducts));
                    isFilterApplied = true;
                    filterCount++;
                } else if (filterCategoryDO2.filterId.equalsIgnoreCase("Product_Code_ASC") && filterCategoryDO2.isSelected) {
                    arrFilteredProducts = new ArrayList<>(sortListByProductCode(true, arrFilteredProducts));
                    isFilterApplied = true;
                    filterCount++;
                } else if (filterCategoryDO2.filterId.equalsIgnoreCase("Product_Code_DSC") && filterCategoryDO2.isSelected) {
                    arrFilteredProducts = new ArrayList<>(sortListByProductCode(false, arrFilteredProducts));
                    isFilterApplied = true;
                    filterCount++;
                } else if (filterCategoryDO2.filterId.equalsIgnoreCase("Name_ASC") && filterCategoryDO2.isSelected) {
                    arrFilteredProducts = new ArrayList<>(sortListByProductDesc(true, arrFilteredProducts));
                    isFilterApplied = true;
                    filterCount++;
                } else if (filterCategoryDO2.filterId.equalsIgnoreCase("Name_DSC") && filterCategoryDO2.isSelected) {
                    arrFilteredProducts = new ArrayList<>(sortListByProductDesc(false, arrFilteredProducts));
                    isFilterApplied = true;
                    filterCount++;
                } else if (filterCategoryDO2.filterId.equalsIgnoreCase("Newest") && filterCategoryDO2.isSelected) {
                    arrFilteredProducts = new ArrayList<>(sortLatest(arrFilteredProducts));
                    isFilterApplied = true;
                    filterCount++;
                }
            }
        }
        // A non-empty result becomes the shown list and the search base. An empty result with a
        // filter applied shows the no-data text; otherwise the whole category list is shown again.
        if (arrFilteredProducts.size() > 0) {
            arrProductDetailsTemp2 = arrFilteredProducts;
            productListAdapter.refreshList(arrFilteredProducts);
        } else {
            if (isFilterApplied) {
                tvNoDataFound1.setVisibility(View.VISIBLE);
                rvProductsList.setVisibility(View.GONE);
            } else {
                tvNoDataFound1.setVisibility(View.GONE);
                rvProductsList.setVisibility(View.VISIBLE);
                arrProductDetailsTemp2 = hash_Cat_Products.get(selectedCategory1);
                productListAdapter.refreshList(hash_Cat_Products.get(selectedCategory1));
            }
        }
        // The badge on the filter icon shows the number of active choices; two segments and one
        // sort show 3.
        if (filterCount > 0) {
            tvfilterCount.setVisibility(View.VISIBLE);
            tvfilterCount.setText(filterCount + "");
        } else {
            tvfilterCount.setVisibility(View.GONE);
        }

    }

    ArrayList<FilterCategoryDO> arrFilter;

    /**
     * Sets every option of the active tab to the given state; the caller refreshes the adapter,
     * which recounts the tab label.
     */
    private void UpdateSubList(boolean selectAll) {
        for (FilterCategoryDO filterSubCategoryDO : arrFilter) {
            filterSubCategoryDO.isSelected = selectAll;

        }
    }

    /**
     * Unselects every option in every tab and marks the filter as not applied; the product list is
     * unchanged until Apply runs.
     */
    public void clearAllSelected() {
        for (Map.Entry<String, ArrayList<FilterCategoryDO>> entry : hashFilter.entrySet()) {
            ArrayList<FilterCategoryDO> filterItems = entry.getValue();
            for (FilterCategoryDO filterItem : filterItems) {
                filterItem.isSelected = false;
            }
        }
        isFilterApplied = false;

    }

    /**
     * Filter tab name to its options, with the selections stored on the option objects. It stays
     * null until the sheet is first opened.
     */
    HashMap<String, ArrayList<FilterCategoryDO>> hashFilter;

    /**
     * Vertical category list. A tap highlights the row, selects the category and runs the current
     * search text again on the new category's products.
     */
    public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
        private final OnCategoryClickListener onCategoryClickListener;
        ArrayList<CategoryDO> arrItemCategory;
        /**
         * Starts from the position saved on the activity, so a reopened screen highlights the last
         * category; -1 is treated as the first row when binding.
         */
        private int selectedItemPosition = salesOrderActivity.selectedCategoryPos;

        public CategoryListAdapter(ArrayList<CategoryDO> arrItemCategory, OnCategoryClickListener onCategoryClickListener) {
            this.arrItemCategory = arrItemCategory;
            this.onCategoryClickListener = onCategoryClickListener;
        }

        /**
         * Saves the position on the activity as well, then rebinds every row so the old highlight
         * is cleared and the new one drawn.
         */
        public void setSelectedItem(int position) {
            selectedItemPosition = position;
            salesOrderActivity.selectedCategoryPos = position;

            notifyDataSetChanged();
        }

        public void refreshList(ArrayList<CategoryDO> arrItemCategory) {
            this.arrItemCategory = arrItemCategory;
            notifyDataSetChanged();

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_category_cell, null);
            return new ViewHolder(view);
        }

        /**
         * The icon is set to a placeholder, then replaced by the categoryId switch for the four
         * fixed categories and then by the categoryProductId switch; when both match, the second
         * switch wins, and unmatched values keep the earlier image.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.slide_right1);
            animation.setDuration(250);
            CategoryDO categoryDO = arrItemCategory.get(position);
            holder.tvCategoryDesc.setTypeface(AppConstants.Montserrat_Bold);
            holder.tvCategoryDesc.setText(arrItemCategory.get(position).categoryName);
            holder.ivCategoryImage.setImageResource(R.drawable.order_no_image);
            switch (categoryDO.categoryId) {
                case "ALL":
                    holder.ivCategoryImage.setImageResource(R.drawable.all_cat);
                    break;
                case "Recommended":
                    holder.ivCategoryImage.setImageResource(R.drawable.recommended);
                    break;
                case "Top Trending":
                    holder.ivCategoryImage.setImageResource(R.drawable.toptrending512);
                    break;
                case "Top Selling":
                    holder.ivCategoryImage.setImageResource(R.drawable.topselling512);
                    break;

            }
            switch (categoryDO.categoryProductId) {
                case 1:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_ref);
                    break;
                case 2:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_df);
                    break;
                case 3:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_ac);
                    break;
                case 4:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_ce);
                    break;
                case 5:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_wm);
                    break;
                case 6:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_wh);
                    break;
                case 7:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_ka);
                    break;
                case 8:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_cac);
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

            // Setting the same search text again fires the search watcher, so the search is
            // repeated on the newly selected category's products.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItem(position);
                    onCategoryClick(CategoryListAdapter.this.arrItemCategory.get(position));
                    if (!etsearch1.getText().toString().trim().equalsIgnoreCase("")) {
                        performSearch(etsearch1.getText().toString().trim());
                    }


                }
            });
            // Binding the highlighted row also sets selectedCategory1, so the key for the
            // per-category maps follows whichever row is drawn as selected.
            if (selectedItemPosition == -1)
                selectedItemPosition = 0;
            if (position == selectedItemPosition) {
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
            return arrItemCategory != null ? arrItemCategory.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position as the view type gives every row its own type, so RecyclerView
         * does not reuse a holder at a different position; each position inflates its own cell.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvCategoryDesc;
            private final CircleImageView ivCategoryImage;
            View iv1;
            FrameLayout category_frame;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivCategoryImage = itemView.findViewById(R.id.ivcategoryImage1);
                iv1 = itemView.findViewById(R.id.iv1);
                tvCategoryDesc = itemView.findViewById(R.id.tvcategoryName);
                category_frame = itemView.findViewById(R.id.category_frame);
            }
        }
    }

    /*SUB CATEGORY ADAPTER*/
    public class SubCategoryListAdapter extends RecyclerView.Adapter<SubCategoryListAdapter.ViewHolder> {
        private static final int VIEW_TYPE_LIST = 1;
        /**
         * The view type is fixed to VIEW_TYPE_LIST, so onBindViewHolder's switch runs only that
         * branch.
         */
        private final int currentViewType = VIEW_TYPE_LIST;
        private ArrayList<CategoryDO> SubCategoryList;
        /**
         * Set on each chip tap and reset to -1 on refresh; drawing uses each chip's is_selected
         * flag instead.
         */
        int SelectedPosition = -1;

        public SubCategoryListAdapter(ArrayList<CategoryDO> subCategoryList) {
            this.SubCategoryList = subCategoryList;
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_subcategory_cell, null);
            return new ViewHolder(view);
        }

        public void setSelectedPosition(int position) {
            SelectedPosition = position;
            notifyDataSetChanged();
        }

        public void refresh(ArrayList<CategoryDO> SubCategoryList) {
            this.SubCategoryList = SubCategoryList;
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        /**
         * NEW, MSL and PROMO chips get a tag image; any other name hides it.
         */
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.slide_up);
            animation.setDuration(100);
            holder.tvSubcategory.setTypeface(AppConstants.Montserrat_Medium);
            holder.tvSubcategory.setText(SubCategoryList.get(position).categoryName);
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
            switch (currentViewType) {
                case VIEW_TYPE_LIST:
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap flips the chip's flag and passes the whole list to
                            // onSubCategoryClick, which rebuilds the product list from all
                            // selected chips. PROMO only records the tapped position and changes
                            // neither selection nor products.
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
                                default:
                                    setSelectedPosition(position);
                                    SubCategoryList.get(position).is_selected = !SubCategoryList.get(position).is_selected;
                                    onSubCategoryClick(SubCategoryList);
                                    break;
                            }
                        }
                    });
                    // A selected chip gets the bordered background; the flag lives on the
                    // CategoryDO, so it survives refreshes.
                    if (SubCategoryList.get(position).is_selected) {

                        holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcategorycellborder));
                    } else
                        holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcat_unselect));


                    break;

            }
        }

        @Override
        public int getItemCount() {
            return SubCategoryList != null ? SubCategoryList.size() : 0;
        }

        public void getSubCatList() {

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * As in the category list, each position has its own view type, so chip holders are not
         * shared between positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvSubcategory;
            ImageView subTag;
            LinearLayout llSubcatBg;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvSubcategory = itemView.findViewById(R.id.tvSubcategory);
                llSubcatBg = itemView.findViewById(R.id.llSubcatBg);
                subTag = itemView.findViewById(R.id.subTag);
            }
        }
    }

    /*PRODUCT LIST ADAPTER*/
    public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> implements PriceFetchListener, StockFetchListener {
        ArrayList<TrxDetailsDO> arrProductsList;
        private AdapterView.OnItemClickListener onItemClickListener;
        List<PriceFetchListener> priceObservers = new ArrayList<>();
        View view;
        boolean isGridView = true;
        int scroll_pos = 0;
        private final Map<EditText, TextWatcher> textWatcherMap = new HashMap<>();

        /**
         * The constructor and refreshList point arrProductDetailsTemp at the list being shown.
         */
        public ProductListAdapter(ArrayList<TrxDetailsDO> arrProductsList) {
            this.arrProductsList = arrProductsList;
            arrProductDetailsTemp = arrProductsList;
        }

        @Override
        public void priceFetched(double price) {

        }

        /**
         * Writes a fetched price into the row's product, redraws that row and passes the price to
         * each registered observer.
         */
        public void setPrice(int i, double price) {
            arrProductsList.get(i).priceUsedLevel1 = price;

            notifyItemChanged(i);

            notifyPriceObserver(price);
        }

        @Override
        public void stockFetched(TrxDetailsDO productDo) {

        }

        private void notifyPriceObserver(double price) {
            for (PriceFetchListener observer : priceObservers) {
                observer.priceFetched(price);
            }
        }

        /**
         * An empty list shows the no-data text; a null list shows the list view with no rows,
         * since getItemCount returns 0. scroll_pos is 0 and not changed in this class, so each
         * refresh scrolls back to the top.
         */
        public void refreshList(ArrayList<TrxDetailsDO> arrProductsList) {
            arrProductDetailsTemp = arrProductsList;
            this.arrProductsList = arrProductsList;
            if (arrProductsList != null && arrProductsList.size() == 0) {
                tvNoDataFound1.setVisibility(View.VISIBLE);
                rvProductsList.setVisibility(View.GONE);
            } else {
                tvNoDataFound1.setVisibility(View.GONE);
                rvProductsList.setVisibility(View.VISIBLE);
            }
            rvProductsList.scrollToPosition(scroll_pos);
            notifyDataSetChanged();


        }

        @SuppressLint("NotifyDataSetChanged")
        public void refreshView(boolean isGridView) {
            this.isGridView = isGridView;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        @Override
        public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = isGridView
                    ? LayoutInflater.from(parent.getContext()).inflate(R.layout.material_gidview_cell, null)
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.material_listview_cell, null);
            return new ViewHolder(view);
        }

        /**
         * Detaches the watcher bound to this quantity box so a reused view does not write into the
         * product it showed before.
         */
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            // Remove the TextWatcher from the EditText
            holder.editemQty.removeTextChangedListener(textWatcherMap.get(holder.editemQty));
            // Remove the entry from the map
            textWatcherMap.remove(holder.editemQty);
        }

        /**
         * Badges follow the product's flags; stock comes from hmStockList, 0 when the item has no
         * entry. The stock qty must be integer text, or parseInt throws NumberFormatException.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TrxDetailsDO productsDO = arrProductsList.get(position);
            if (arrProductsList.get(position).IsTopTrending)
                holder.ivtoptrending.setVisibility(View.VISIBLE);
            else
                holder.ivtoptrending.setVisibility(View.GONE);

            if (arrProductsList.get(position).IsTopSelling)
                holder.topselling.setVisibility(View.VISIBLE);
            else
                holder.topselling.setVisibility(View.GONE);
            if (arrProductsList.get(position).IsNewItem)
                holder.newest.setVisibility(View.VISIBLE);
            else
                holder.newest.setVisibility(View.GONE);

            if (arrProductsList.get(position).IsRecommended)
                holder.msl_material.setVisibility(View.VISIBLE);
            else
                holder.msl_material.setVisibility(View.GONE);


            int stock = 0;
            if (hmStockList.get(arrProductsList.get(position).itemCode) != null) {
                stock = Integer.parseInt(hmStockList.get(arrProductsList.get(position).itemCode).qty);
            }
            int available = stock;
            holder.tvStockQty.setTypeface(AppConstants.Montserrat_Bold);
            if (!isGridView)
                holder.tvUnitPrice.setTypeface(AppConstants.Montserrat_Bold);
            holder.tvStockQty.setText("Stock Qty");
            holder.tvitemBatch.setText("(" + arrProductsList.get(position).StorageLocation + ")");

            holder.tvproductDesc.setText("" + arrProductsList.get(position).itemDescription);
            holder.tvItemcode.setText("" + arrProductsList.get(position).itemCode);

            holder.tvItemPrice.setText("" + amountFormate1(productsDO.priceUsedLevel1));
            holder.textWatcher = new TextChangeListener1();


            holder.tvitemstock.setText("" + available);

            // A positive quantity shows the stepper with that quantity; otherwise the Add button
            // is shown and the box is set to "0".
            if (productsDO.quantityBU > 0) {
                holder.editemQty.setText(StringUtils.getString(productsDO.quantityBU));
                holder.llbtnadd.setVisibility(View.GONE);
                holder.lladdQuantity.setVisibility(View.VISIBLE);
            } else {
                holder.editemQty.setText("" + 0);
                holder.llbtnadd.setVisibility(View.VISIBLE);
                holder.lladdQuantity.setVisibility(View.GONE);
            }
            // Add switches to the stepper and presses plus, so the first tap turns the "0" in the
            // box into a quantity of 1.
            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.llbtnadd.setVisibility(View.GONE);
                    holder.lladdQuantity.setVisibility(View.VISIBLE);
                    holder.btnAddQty.performClick();
                }
            });
            // Text that does not parse counts as 0 before adding one, so "4" becomes 5 and an
            // empty box becomes 1. enteredQty is a fragment field shared by every row. Setting the
            // text also fires the row's quantity watcher.
            holder.btnAddQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        enteredQty = Integer.parseInt(holder.editemQty.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        enteredQty = 0;
                        e.printStackTrace();
                    }
                    enteredQty++;
                    productsDO.quantityBU = enteredQty;
                    if (enteredQty > 0)
                        holder.editemQty.setText(enteredQty + "");
                    // position was captured when the row was bound; set writes the same product
                    // object back at that index.
                    arrProductsList.set(position, productsDO);
                    hmDistinctModifiedItem.put(productsDO.itemCode, arrProductsList.get(position));
                    CalculateTotalPrice();
                }
            });
            // The box must hold integer text, since this parse is not caught. From 1 the quantity
            // becomes 0; setting "0" fires the row watcher, whose rebind for a zero total brings
            // back the Add button. At 0 the Add button returns at once and a toast is shown.
            holder.btnReduceQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int quantity = Integer.parseInt(holder.editemQty.getText().toString().trim());
                    int reducedQty = 0;
                    if (quantity > 0)
                        reducedQty = quantity - 1;
                    else {
                        holder.llbtnadd.setVisibility(View.VISIBLE);
                        holder.lladdQuantity.setVisibility(View.GONE);
                        Toast.makeText(requireContext(), "Quantity Should be greater than 0", Toast.LENGTH_SHORT).show();

                    }

                    productsDO.quantityBU = reducedQty;
                    holder.editemQty.setText(String.valueOf(reducedQty));
                    arrProductsList.set(position, productsDO);
                    hmDistinctModifiedItem.put(productsDO.itemCode, arrProductsList.get(position));
                    CalculateTotalPrice();

                }
            });

            // Tapping the row outside its controls opens the detail dialog for this product.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showItemDetail(arrProductsList.get(position), position);
                }
            });
            // Removes the watcher this box had from an earlier bind before a new one is added, and
            // moves the cursor to the end of the text.
            holder.editemQty.removeTextChangedListener(textWatcherMap.get(holder.editemQty));
            holder.editemQty.setSelection(holder.editemQty.getText().length());
            // Added after the quantity text is set above, so that initial set does not fire this
            // watcher. Each edit stores the parsed quantity, rebinds the row unless a positive
            // quantity is being typed in, and recomputes the totals.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Typing 3 into a focused box stores 3 without rebinding, so the keyboard and
                // cursor stay put; entering 0 rebinds the row, which switches it back to the Add
                // button.
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        int total = StringUtils.getInt(holder.editemQty.getText().toString().trim());
                        productsDO.quantityBU = total;
                        arrProductsList.set(position, productsDO);
                        hmDistinctModifiedItem.put(productsDO.itemCode, arrProductsList.get(position));
                        if (total <= 0 || !holder.editemQty.hasFocus())
                            notifyItemChanged(position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CalculateTotalPrice();

                }
            };
            holder.editemQty.addTextChangedListener(textWatcher);
            textWatcherMap.put(holder.editemQty, textWatcher);

            // TextChangeListener1 instances are swapped through a view tag: the one stored from
            // the last bind is removed, a new one is added and stored under the same tag.
            if (holder.editemQty.getTag(R.string.key_text_change_listener) instanceof TextWatcher) {
                holder.editemQty.removeTextChangedListener((TextWatcher) holder.editemQty.getTag(R.string.key_text_change_listener));
            }
            holder.editemQty.addTextChangedListener(holder.textWatcher);
            holder.editemQty.setTag(R.string.key_text_change_listener, holder.textWatcher);
            holder.editemQty.setTag(R.string.key_text_change_listener, holder.textWatcher);
            // Glide loads the product image from the catalogue location plus materialImageUrl,
            // showing no_image while loading and on failure, with a cross-fade.
            Glide
                    .with(requireContext())
                    .load("https://assets.example/catalog/" + productsDO.materialImageUrl)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivproductImage);

        }

        public void showPromotionPopup(TrxDetailsDO value, View view) {
            View promotionView = LayoutInflater.from(view.getContext()).inflate(R.layout.sales_promotion_details, null);
            RecyclerView rvPromoList = promotionView.findViewById(R.id.rvPromolist);
            ImageView ivCross = promotionView.findViewById(R.id.ivCross);
            PopupWindow popupWindow = new PopupWindow(
                    promotionView,
                    preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) / 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            popupWindow.showAsDropDown(view);
            ivCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrProductsList != null ? arrProductsList.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public EditText editemQty;
            Button btnReduceQty, btnAddQty;
            ImageView ivproductImage, ivpromo, ivtoptrending, topselling, newest, msl_material;
            TextView tvproductDesc, tvItemcode, tvItemPrice,
                    tvitemstock, tvitemBatch, tvStockQty, tvUnitPrice;
            private TextChangeListener1 textWatcher;

            LinearLayout llbtnadd, lladdQuantity;

            Button btnAdd;

            /**
             * Looks up every row view once; all the ids must exist in both the grid and the list
             * cell layouts, since either may be inflated.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivpromo = itemView.findViewById(R.id.ivpromo);
                ivtoptrending = itemView.findViewById(R.id.ivtoptrending);
                topselling = itemView.findViewById(R.id.topselling);
                newest = itemView.findViewById(R.id.newest);
                msl_material = itemView.findViewById(R.id.msl_material);
                btnAdd = itemView.findViewById(R.id.btnAdd);
                lladdQuantity = itemView.findViewById(R.id.lladdQuantity);
                llbtnadd = itemView.findViewById(R.id.llbtnadd);
                ivproductImage = itemView.findViewById(R.id.ivproductImage);
                tvproductDesc = itemView.findViewById(R.id.tvproductDesc);
                tvItemcode = itemView.findViewById(R.id.tvItemcode);
                tvItemPrice = itemView.findViewById(R.id.tvItemPrice);
                tvitemstock = itemView.findViewById(R.id.tvitemstock);
                tvitemBatch = itemView.findViewById(R.id.tvitemBatch);
                tvStockQty = itemView.findViewById(R.id.tvStockQty);
                tvUnitPrice = itemView.findViewById(R.id.tvUnitPrice);
                btnReduceQty = itemView.findViewById(R.id.btnReduceQty);
                btnAddQty = itemView.findViewById(R.id.btnAddQty);
                editemQty = itemView.findViewById(R.id.editemQty);
            }
        }

        /**
         * Opens a bottom dialog with the product's details, a quantity stepper, an optional
         * catalogue link and a zoomable image. Its edits change the same product object and
         * hmDistinctModifiedItem, and Proceed or close recalculates the totals.
         */
        private void showItemDetail(TrxDetailsDO productsDO2, int position) {
            View promotionView = inflater.inflate(R.layout.item_detail, null);
            ImageView ivClose = promotionView.findViewById(R.id.ivclose);
            Button btnReduceQty1 = promotionView.findViewById(R.id.btnReduceQty1);
            Button btnAddQty1 = promotionView.findViewById(R.id.btnAddQty1);
            EditText editemQty = promotionView.findViewById(R.id.editemQty);
            TextView tvItemPrice = promotionView.findViewById(R.id.tvItemPrice);
            TextView tvItemStock = promotionView.findViewById(R.id.tvitemstock);
            TextView tvProductDesc = promotionView.findViewById(R.id.tvproductDesc);
            TextView tvItemCode = promotionView.findViewById(R.id.tvItemcode);
            Button btnDone = promotionView.findViewById(R.id.btnDone);
            TextView tvlabelPD = promotionView.findViewById(R.id.tvlabelPD);
            TextView tvLabelSQ = promotionView.findViewById(R.id.tvlalbelSQ);
            TextView tvItemBatch = promotionView.findViewById(R.id.tvitemBatch);
            PhotoView ivproductImage = promotionView.findViewById(R.id.ivproductImage);
            TextView tvProductCatalog = promotionView.findViewById(R.id.tvProductCatalog);
            tvProductCatalog.setLinkTextColor(getContext().getResources().getColor(R.color.text_blue));
            tvProductCatalog.setPaintFlags(tvProductCatalog.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            int deviceDisplayHeight = preference.getIntFromPreference(
                    Preference.DEVICE_DISPLAY_HEIGHT, 620);
            if (deviceDisplayHeight == 620) {
                deviceDisplayHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                deviceDisplayHeight = (deviceDisplayHeight * 70) / 100;
            }
            // Width is the stored display width minus 40, so the default of 320 gives 280.
            CustomDialog addressDialog = new CustomDialog(requireContext(), promotionView,
                    preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            addressDialog.setCancelable(true);
            addressDialog.getWindow().setGravity(Gravity.BOTTOM);
            addressDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            addressDialog.show();
            // productURL must be non-null. The catalogue link is shown only for a non-empty value,
            // and its tap closes the dialog before opening the page.
            if (!productsDO2.productURL.isEmpty())
                tvProductCatalog.setVisibility(View.VISIBLE);
            else
                tvProductCatalog.setVisibility(View.GONE);
            tvProductCatalog.setOnClickListener(view -> {
                if (!productsDO2.productURL.isEmpty()) {
                    if (addressDialog != null && addressDialog.isShowing())
                        addressDialog.dismiss();
                    openWebViewFragent(productsDO2.productURL);
                } else Toast.makeText(requireContext(), "No catalog available for this product", Toast.LENGTH_SHORT).show();
            });

            // Showing the current quantity is done before the dialog's watcher is attached, so it
            // does not count as an edit.
            editemQty.setText(productsDO2.quantityBU + "");
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CalculateTotalPrice();
                    if (addressDialog.isShowing())
                        addressDialog.dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CalculateTotalPrice();
                    if (addressDialog.isShowing())
                        addressDialog.dismiss();
                }
            });
            tvProductDesc.setTypeface(AppConstants.Montserrat_SemiBold);
            tvItemCode.setTypeface(AppConstants.Montserrat_SemiBold);
            tvItemBatch.setTypeface(AppConstants.Montserrat_SemiBold);
            tvlabelPD.setTypeface(AppConstants.Montserrat_SemiBold);
            tvItemPrice.setTypeface(AppConstants.Montserrat_SemiBold);
            tvItemStock.setTypeface(AppConstants.Montserrat_SemiBold);
            tvLabelSQ.setTypeface(AppConstants.Montserrat_SemiBold);
            btnDone.setTypeface(AppConstants.Montserrat_SemiBold);
            btnDone.setText("Proceed");
            Glide
                    .with(requireContext())
                    .load("https://assets.example/catalog/" + productsDO2.materialImageUrl)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivproductImage);
            ivproductImage.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {


                    return false;
                }

                // Double tap steps the zoom: a scale between minimum and medium goes to medium,
                // from medium up to below maximum goes to maximum, and any other scale returns to
                // minimum, each time centred on the tap point.
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    float scale = ivproductImage.getScale();
                    float posX = e.getX();
                    float posY = e.getY();
                    if (scale > ivproductImage.getMinimumScale() && scale < ivproductImage.getMediumScale()) {
                        ivproductImage.setScale(ivproductImage.getMediumScale(), posX, posY, true);
                    } else if (scale >= ivproductImage.getMediumScale() && scale < ivproductImage.getMaximumScale()) {
                        ivproductImage.setScale(ivproductImage.getMaximumScale(), posX, posY, true);
                    } else {
                        ivproductImage.setScale(ivproductImage.getMinimumScale(), posX, posY, true);
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {

                    return false;
                }
            });

            tvItemPrice.setText("" + amountFormate1(productsDO2.priceUsedLevel1));
            // The description line shows the customer material code and segment description joined
            // by "/".
            tvProductDesc.setText((productsDO2.customerMaterialCode + "/" + productsDO2.segmentDesc));
            tvItemCode.setText("[" + productsDO2.itemCode + "]");
            tvItemBatch.setText("(" + productsDO2.StorageLocation + ")");
            // Stock is read as in the row: 0 without an entry, and the qty text must be an
            // integer.
            int stock = 0;
            if (hmStockList.get(arrProductsList.get(position).itemCode) != null) {
                stock = Integer.parseInt(hmStockList.get(arrProductsList.get(position).itemCode).qty);
            }
            tvItemStock.setText("" + stock);
            // Adds one to the parsed quantity, so "3" becomes " 4"; the leading space is dropped
            // by the trim in every parse. Empty text shows " 0" and leaves the quantity unchanged.
            // Setting the text also fires the dialog's watcher.
            btnAddQty1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int totalQty = 0;
                    String textQty = editemQty.getText().toString().trim();
                    if (!textQty.isEmpty()) {
                        int quantity = Integer.parseInt(textQty);
                        totalQty = quantity + 1;
                        editemQty.setText(" " + totalQty);
                        productsDO2.quantityBU = totalQty;
                    } else
                        totalQty = 0;
                    editemQty.setText(" " + totalQty);
                    arrProductsList.set(position, productsDO2);
                    hmDistinctModifiedItem.put(productsDO2.itemCode, arrProductsList.get(position));
                    CalculateTotalPrice();
                }
            });

            btnReduceQty1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box must hold integer text, since this parse is not caught. The quantity
                    // never goes below 0, and reaching 0 also shows a toast.
                    int quantity = Integer.parseInt(editemQty.getText().toString().trim()) > 0 ? Integer.parseInt(editemQty.getText().toString().trim()) : 0;
                    int enteredQty = quantity > 0 ? quantity - 1 : 0;
                    if (enteredQty <= 0)
                        Toast.makeText(requireContext(), "Quantity Should be greater than 0", Toast.LENGTH_SHORT).show();

                    productsDO2.quantityBU = enteredQty;
                    editemQty.setText(String.valueOf(enteredQty));
                    arrProductsList.set(position, productsDO2);
                    hmDistinctModifiedItem.put(productsDO2.itemCode, arrProductsList.get(position));
                    CalculateTotalPrice();
                }
            });
            editemQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text that is not an integer, such as an empty box, is ignored through the
                    // catch. Otherwise the quantity is stored and refreshList rebinds every row,
                    // so the list behind the dialog shows the new value.
                    try {
                        int enterquantity = Integer.parseInt(s.toString().trim());
                        productsDO2.quantityBU = enterquantity;
                        if (position >= 0 && position < arrProductsList.size()) {
                            arrProductsList.set(position, productsDO2);
                        }
                        hmDistinctModifiedItem.put(productsDO2.itemCode, arrProductsList.get(position));
                        refreshList(arrProductsList);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Replaces what Salesframe shows with the web page and records the transaction on the back
         * stack, so back returns to the catalogue.
         */
        private void openWebViewFragent(String productURL) {
            WebViewFragment webViewFragment = new WebViewFragment(productURL);
            FragmentTransaction fr = requireActivity().getSupportFragmentManager().beginTransaction();
            fr.replace(R.id.Salesframe, webViewFragment);
            fr.addToBackStack(null);
            fr.commit();
        }


        /**
         * A watcher whose callbacks have empty bodies; bind keeps one per holder and swaps it
         * through a view tag.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        class TextChangeListener1 implements TextWatcher {
            private boolean isActive;

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            public TextChangeListener1() {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void afterTextChanged(Editable editable) {


            }
        }

        /**
         * Stable ids and view types are both the position, so holders are not reused across
         * positions here either.
         */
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
     * Left column of the filter sheet listing the tabs. A tap switches the right column to that
     * tab's options and shows the select-all row for every tab except Sort By.
     */
    public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.ViewHolder> {
        ArrayList<String> arrayListTemp;
        int selectedPosition = 0;


        public FilterCategoryAdapter(ArrayList<String> arrayListTemp) {
            this.arrayListTemp = arrayListTemp;
            // filterCatPosition is a fragment field. The sheet opens on the first tab, so it is
            // reset to match the selected tab.
            filterCatPosition = selectedPosition;
            // filterType is taken from the list shown, so it can carry a count suffix such as
            // "Sort By(1)"; that is why the checks use contains rather than equals.
            filterType = arrayListTemp.get(filterCatPosition);

        }

        /**
         * Keeps the active tab while relabelling it with the latest counts from FilterTypeTemp.
         */
        public void refresh(ArrayList<String> arrayListTemp) {
            this.arrayListTemp = arrayListTemp;
            filterType = arrayListTemp.get(filterCatPosition);
            notifyDataSetChanged();
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        public void selectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filtercategory_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The selected tab gets the blue text colour on white; the others get the darker text
            // on the light background.
            int filter_blue_color = Color.parseColor("#005BAA");
            int filter_uns_select_color = Color.parseColor("#3F3F5B");
            holder.tvCategoryName.setText(arrayListTemp.get(position));
            holder.tvCategoryName.setTypeface(AppConstants.Montserrat_SemiBold);
            if (position == selectedPosition) {
                holder.tvCategoryName.setTextColor(filter_blue_color);
                holder.tvCategoryName.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                holder.tvCategoryName.setTextColor(filter_uns_select_color);
                holder.tvCategoryName.setBackgroundColor(getResources().getColor(R.color.bg_lite));
            }
            holder.llCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // filterType and arrFilter come from the plain names in FilterType, so
                    // hashFilter lookups use keys without count suffixes; the refresh recounts the
                    // tab's label.
                    filterCatPosition = position;
                    FilterCategoryAdapter.this.selectedPosition(position);
                    if (holder.tvCategoryName.getText().toString().contains("Sort By")) {
                        l_Top_Selelection_layout.setVisibility(View.GONE);
                    } else
                        l_Top_Selelection_layout.setVisibility(View.VISIBLE);
                    filterType = FilterType.get(position);
                    arrFilter = hashFilter.get(FilterType.get(position));
                    filterSubCategoryAdapter.refresh(hashFilter.get(FilterType.get(position)));
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayListTemp != null && arrayListTemp.size() > 0 ? arrayListTemp.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCategoryName;
            LinearLayout llCategory;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvCategoryName = itemView.findViewById(R.id.tvProductCategor);
                llCategory = itemView.findViewById(R.id.llCategory);
            }
        }
    }

    /**
     * Right column of the filter sheet with a checkbox per option. Sort By behaves as a single
     * choice, the other tabs as independent toggles; each tap recounts the active tab's label.
     */
    public class FilterSubCategoryAdapter extends RecyclerView.Adapter<FilterSubCategoryAdapter.ViewHolder> {
        ArrayList<FilterCategoryDO> arraySubCategory;
        int selectedPosition = -1;
        int count = 0;

        public FilterSubCategoryAdapter(ArrayList<FilterCategoryDO> arrayListTemp) {
            this.arraySubCategory = arrayListTemp;
        }

        public void refresh(ArrayList<FilterCategoryDO> arrayListTemp) {
            this.arraySubCategory = arrayListTemp;
            selectedCount();
            notifyDataSetChanged();
        }

        /**
         * Leaves only the given option selected, so picking another sort clears the previous one,
         * and tapping the selected sort keeps it.
         */
        public void selectedPosition(int position) {
            for (int i = 0; i < arraySubCategory.size(); i++) {
                arraySubCategory.get(i).isSelected = (i == position);
            }
            notifyDataSetChanged();
        }

        /**
         * Counts the selected options of the active tab and writes the label into FilterTypeTemp,
         * two segments giving "Segment(2)". It refreshes filterCategoryAdapter, which must exist
         * already; showFilterPopup creates it before any option can be tapped.
         */
        private void selectedCount() {
            count = 0;
            for (int i = 0; i < arraySubCategory.size(); i++) {
                if (arraySubCategory.get(i).isSelected)
                    count++;
            }
            String filter = FilterType.get(filterCatPosition);
            if (count > 0)
                FilterTypeTemp.set(filterCatPosition, filter + "(" + count + ")");
            else
                FilterTypeTemp.set(filterCatPosition, filter);
            filterCategoryAdapter.refresh(FilterTypeTemp);

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvfilter_product_cat_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.subCategoryName.setTypeface(AppConstants.Montserrat_Bold);
            holder.subCategoryName.setText(arraySubCategory.get(position).filterName);
            if (arraySubCategory.get(position).isSelected) {
                holder.ivcheckbox1.setImageResource(R.drawable.check);

            } else
                holder.ivcheckbox1.setImageResource(R.drawable.uncheck);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For Sort By, selectedPosition has just selected the tapped option, so the
                    // first branch runs and its checkbox is drawn checked.
                    if (filterType.contains("Sort By")) {
                        selectedPosition(position);
                        if (arraySubCategory.get(position).isSelected) {
                            holder.ivcheckbox1.setImageResource(R.drawable.check);
                            arraySubCategory.get(position).isSelected = true;
                            arrFilter.get(position).isSelected = true;
                        } else {
                            holder.ivcheckbox1.setImageResource(R.drawable.uncheck);
                            arraySubCategory.get(position).isSelected = true;
                            arrFilter.get(position).isSelected = false;
                        }
                    } else {
                        // Other tabs flip the tapped option and mirror the new state into
                        // arrFilter.
                        if (arraySubCategory.get(position).isSelected) {
                            holder.ivcheckbox1.setImageResource(R.drawable.uncheck);
                            arraySubCategory.get(position).isSelected = false;
                            arrFilter.get(position).isSelected = false;
                        } else {
                            holder.ivcheckbox1.setImageResource(R.drawable.check);
                            arraySubCategory.get(position).isSelected = true;
                            arrFilter.get(position).isSelected = true;
                        }
                    }

                    // Recounts the active tab and stores the option list back in hashFilter under
                    // the current filterType.
                    selectedCount();
                    hashFilter.put(filterType, arraySubCategory);

                }
            });

        }

        @Override
        public int getItemCount() {
            return arraySubCategory != null && arraySubCategory.size() > 0 ? arraySubCategory.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView subCategoryName;
            ImageView ivcheckbox1;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                subCategoryName = itemView.findViewById(R.id.subCategoryName);
                ivcheckbox1 = itemView.findViewById(R.id.ivcheckbox1);
            }
        }
    }

    /**
     * Recent search terms; a tap puts the term into the search box, which runs the search through
     * its TextWatcher.
     */
    private class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
        List<String> searchHistory;

        public SearchHistoryAdapter(List<String> searchHistory) {
            this.searchHistory = searchHistory;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tvSearchText.setTypeface(AppConstants.Montserrat_Medium);
            holder.tvSearchText.setText(searchHistory.get(position));
            holder.itemView.setOnClickListener(v -> {
                etsearch1.setText(searchHistory.get(position));
            });
        }

        @Override
        public int getItemCount() {
            return searchHistory.size() > 0 ? searchHistory.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvSearchText;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvSearchText = itemView.findViewById(R.id.tvSearchText);
            }
        }

    }

    /**
     * Quantity used by the row plus button, shared by all rows and reset from the box text on
     * every tap.
     */
    int enteredQty = 0;

    /**
     * Sorts the given list in place by priceUsedLevel1 and returns a copy. Collections.sort is
     * stable, so equal prices keep their order; 50, 20, 80 ascending gives 20, 50, 80.
     */
    public ArrayList<TrxDetailsDO> sortListByPrice(boolean ascending, ArrayList<TrxDetailsDO> filterList) {
        Collections.sort(filterList, new Comparator<TrxDetailsDO>() {
            @Override
            public int compare(TrxDetailsDO m1, TrxDetailsDO m2) {
                if (ascending) {
                    return Double.compare(m1.priceUsedLevel1, m2.priceUsedLevel1); // Low to High
                } else {
                    return Double.compare(m2.priceUsedLevel1, m1.priceUsedLevel1); // High to Low
                }
            }
        });
        ArrayList<TrxDetailsDO> sortedList = new ArrayList<>(filterList);
        return sortedList;
    }

    /**
     * Sorts in place by each item's stockQuantityBU and returns a copy; equal stock keeps the
     * previous order.
     */
    public ArrayList<TrxDetailsDO> sortListByStock(boolean ascending, ArrayList<TrxDetailsDO> filterList) {
        Collections.sort(filterList, new Comparator<TrxDetailsDO>() {
            @Override
            public int compare(TrxDetailsDO m1, TrxDetailsDO m2) {
                if (ascending) {
                    return Integer.compare(m1.stockQuantityBU, m2.stockQuantityBU); // Low to High
                } else {
                    return Integer.compare(m2.stockQuantityBU, m1.stockQuantityBU); // High to Low
                }
            }
        });
        ArrayList<TrxDetailsDO> sortedList = new ArrayList<>(filterList);
        return sortedList;
    }

    /**
     * String.compareTo is case-sensitive and compares character by character, so "A10" sorts
     * before "A9" and upper-case codes come before lower-case ones.
     */
    public ArrayList<TrxDetailsDO> sortListByProductCode(boolean ascending, ArrayList<TrxDetailsDO> filterList) {
        Collections.sort(filterList, new Comparator<TrxDetailsDO>() {
            @Override
            public int compare(TrxDetailsDO m1, TrxDetailsDO m2) {
                if (ascending) {
                    return m1.itemCode.compareTo(m2.itemCode); // Low to High
                } else {
                    return m2.itemCode.compareTo(m1.itemCode); // High to Low
                }
            }
        });
        ArrayList<TrxDetailsDO> sortedList = new ArrayList<>(filterList);
        return sortedList;
    }

    /**
     * Case-sensitive comparison of descriptions, so "Zeta" sorts before "alpha"; the list is
     * sorted in place and a copy is returned.
     */
    public ArrayList<TrxDetailsDO> sortListByProductDesc(boolean ascending, ArrayList<TrxDetailsDO> filterList) {
        Collections.sort(filterList, new Comparator<TrxDetailsDO>() {
            @Override
            public int compare(TrxDetailsDO m1, TrxDetailsDO m2) {
                if (ascending) {
                    return m1.itemDescription.compareTo(m2.itemDescription); // Low to High
                } else {
                    return m2.itemDescription.compareTo(m1.itemDescription); // High to Low
                }
            }
        });
        ArrayList<TrxDetailsDO> sortedList = new ArrayList<>(filterList);
        return sortedList;
    }

    /**
     * Keeps only products flagged IsNewItem in their current order, without sorting: [A new, B, C
     * new] gives [A, C].
     */
    public ArrayList<TrxDetailsDO> sortLatest(ArrayList<TrxDetailsDO> filterList) {
        ArrayList<TrxDetailsDO> sortedList = new ArrayList<>();
        for (TrxDetailsDO trxDetailsDO: filterList){
            if(trxDetailsDO.IsNewItem)
                sortedList.add(trxDetailsDO);
        }
        return sortedList;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void priceFetched(double price) {

    }

    CategoryDO categoryDO;

}
