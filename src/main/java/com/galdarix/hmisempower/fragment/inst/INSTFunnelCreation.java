/*
 * A lead-entry form that gathers a customer, level, product category, classification, model,
 * quantity, NSR, follow-up date, closing month and remarks, then sends them as query parameters of
 * one GET request. When the view is created it fetches the customer, level and category lists in
 * parallel. Choosing a category fetches that category's model and classification lists. Every list
 * starts with a placeholder row whose id is -1, and submit treats that row as nothing chosen. Rows
 * picked from the drop-downs are kept in fields that submit reads, and a success status from the
 * save call disables the submit button.
 */
package com.galdarix.hmisempower.fragment.inst;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.inst.models.Category;
import com.galdarix.hmisempower.fragment.inst.models.Customer;
import com.galdarix.hmisempower.fragment.inst.models.LevelModel;
import com.galdarix.hmisempower.fragment.inst.models.Product;
import com.galdarix.hmisempower.utils.CustomSpinnerAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class INSTFunnelCreation extends Fragment {

    private EditText edt_qty, edt_nsr;
    private EditText edt_next_followup_date, edt_remarks;

    private Spinner spinner_order_closer_month, spinner_category, spinner_level;
    private AutoCompleteTextView customerAutoCompleteTV, classificationAutoCompleteTV, productAutoCompleteTV;
    private ImageView dateSelectorImageView, dropDownIcon, classDropDownIcon, customerDropDownIcon;
    private Button btnSubmit;
    /**
     * PJP_ID_KEY starts as "0" and is replaced from the fragment arguments in onViewCreated. It is
     * sent unchanged as the pjpId parameter of the save request.
     */
    private String userId, PJP_ID_KEY = "0";
    /**
     * Index 0 is a prompt, and submit rejects position 0. The chosen entry's text, for example
     * "March", is sent as orderCloserMonth exactly as shown.
     */
    private final String[] months = {"Please select month..", "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    /**
     * Null until a customer row is picked from the drop-down. The text watcher sets it back to
     * null on any edit, so submit only sees a customer that matches the current text.
     */
    private Customer selectedCustomer = null;
    /**
     * Starts as an empty Product rather than null, so submit can read its model id without a null
     * check even if no classification was picked. A category change replaces it with a fresh empty
     * Product.
     */
    private Product selClassification = new Product();
    /**
     * Same arrangement as selClassification, but for the model drop-down. It is reset whenever the
     * category changes.
     */
    private Product selectedModel = new Product();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_lead_generation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE is set on the host activity's window, so it affects the whole window, not
        // only this fragment's view.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The key is read before any request is built, because both the save URL and its pjpId
        // parameter depend on it.
        if (getArguments() != null) PJP_ID_KEY = getArguments().getString("PJP_ID_KEY");

        edt_qty = view.findViewById(R.id.edt_qty);
        edt_nsr = view.findViewById(R.id.edt_nsr);
        edt_next_followup_date = view.findViewById(R.id.edt_next_followup_date);
        edt_remarks = view.findViewById(R.id.edt_remarks);
        spinner_order_closer_month = view.findViewById(R.id.spinner_order_closer_month);
        spinner_category = view.findViewById(R.id.spinner_category);
        classificationAutoCompleteTV = view.findViewById(R.id.spinner_classification);
        productAutoCompleteTV = view.findViewById(R.id.spinner_model);
        spinner_level = view.findViewById(R.id.spinner_level);
        dropDownIcon = view.findViewById(R.id.dropDownIcon);
        dateSelectorImageView = view.findViewById(R.id.dateSelectorImageView);
        customerAutoCompleteTV = view.findViewById(R.id.customerAutoCompleteTV);
        customerDropDownIcon = view.findViewById(R.id.customerDropDownIcon);
        classDropDownIcon = view.findViewById(R.id.classDropDownIcon);
        // When a drop-down row is picked, AutoCompleteTextView replaces the text before it calls
        // the item-click listener. That order lets the click listener set selectedCustomer after
        // this watcher has cleared it.
        customerAutoCompleteTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectedCustomer = null;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnSubmit = view.findViewById(R.id.btnSubmit);
        ((Main2Activity) getActivity()).tv_title.setText("Funnel Creation");

        //setArrayAdapterInSpinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, months);
        // The month spinner uses the same row layout and text id as the other spinners.
        // setErrorInSpinner depends on this, because it looks up R.id.autoCompleteItem in the
        // selected row.
        spinner_order_closer_month.setAdapter(adapter);

        // The follow-up date defaults to today, using the same yyyy/MM/dd pattern as updateLabel:
        // a four-digit year, then a two-digit month and day separated by slashes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String currentDate = sdf.format(new Date());
        edt_next_followup_date.setText(currentDate);

        // Any exception thrown by submit is printed and the form stays as it is. This covers a
        // NumberFormatException from parsing a non-numeric quantity or NSR.
        btnSubmit.setOnClickListener(v -> {
            try {
                submit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //setDateonEditText
        DatePickerDialog.OnDateSetListener date = (view1, year, month, day) -> {
            // The picker's month is zero-based, like Calendar.MONTH, so the value is stored
            // without adjustment. myCalendar keeps the last picked date for the next time the
            // dialog opens.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, day);
            updateLabel();
        };

        // The dialog opens on myCalendar's current value. That is the time the fragment was
        // created until the user picks a date, and the last picked date after that.
        dateSelectorImageView.setOnClickListener(v -> {
            DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), date,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            dateDialog.show();
            // The minimum is the current time minus one second, so today can still be selected and
            // only earlier days are blocked.
            dateDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        });

        // userId must be read before the three loads below, because each request URL embeds it.
        // The later model and save requests use it too.
        userId = UserPref.i().getUserId();

        // When offline, no list is requested and nothing here retries, so the drop-downs stay
        // empty until the fragment is recreated.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The three requests run at the same time, and each shows and dismisses its own
            // progress dialog.
            loadLMSCustomer();
            loadLMSLevel();
            loadLMSProduct();
        }
    }

    /**
     * Fetches the user's customers, builds a list with a placeholder row first, and binds it to
     * the customer field. The list filters as the user types, and the drop-down icon opens it.
     */
    private void loadLMSCustomer() {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        // enableLogging is a library-wide switch, and it is called again before every request in
        // this fragment.
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSCustomer?userId=" + userId)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Log.d("response:", response.toString());
                            pdialog.dismiss();
                            // The dialog is dismissed before the null check, so it closes even
                            // when nothing is bound.
                            if (response != null) {

                                // The row with id -1 sits at index 0. submit rejects it through
                                // the -1 check on selectedCustomer.
                                List<Customer> data = new ArrayList<>();
                                //first select default
                                Customer customer = new Customer();
                                customer.setCustomerId(-1);
                                customer.setEndCustomerName("--- Select Customer ---");
                                data.add(customer);

                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // optInt gives 0 and optString gives an empty string when a
                                    // key is missing, so a malformed element still becomes a row
                                    // rather than throwing.
                                    int CustomerId = jsonObject.optInt("CustomerId");
                                    String CustomerName = jsonObject.optString("CustomerName");
                                    String EndCustomerName = jsonObject.optString("EndCustomerName");

                                    Customer cs = new Customer();
                                    cs.setCustomerId(CustomerId);
                                    cs.setCustomerName(CustomerName);
                                    cs.setEndCustomerName(EndCustomerName);
                                    data.add(cs);
                                }

                                //set Adapter
                                CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(),
                                        R.layout.activity_main2, R.id.lbl_name, data);
                                // A threshold of 1 makes suggestions appear after a single typed
                                // character.
                                customerAutoCompleteTV.setThreshold(1); //will start working from first character
                                customerAutoCompleteTV.setAdapter(adapter);

                                // The item is read through parent.getItemAtPosition rather than
                                // data.get(position), because the position refers to the filtered
                                // list. For example, after typing one letter, position 0 is the
                                // first match, not the placeholder.
                                customerAutoCompleteTV.setOnItemClickListener((parent, view, position, id) -> {
                                    // Item selected
                                    Object selectedItem = parent.getItemAtPosition(position);
                                    if (selectedItem instanceof Customer) {
                                        selectedCustomer = (Customer) selectedItem;
                                    }
                                });

                                // Shows the list without requiring typed text. It is only wired
                                // once the customer list has loaded.
                                customerDropDownIcon.setOnClickListener(view -> customerAutoCompleteTV.showDropDown());
                            }
                        } catch (Exception e) {
                            // A parse failure leaves the field without an adapter, so no customer
                            // can be picked and submit keeps rejecting the field.
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        error.printStackTrace();
                        // On a network or server error the dialog is closed and a shared
                        // server-error dialog is shown. Nothing is bound.
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Fetches the level list and binds it to a plain spinner, with a placeholder row with id -1
     * first. submit checks for that row by position 0, not by id.
     */
    private void loadLMSLevel() {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSLevel?userId=" + userId)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Log.d("response:", response.toString());
                            pdialog.dismiss();
                            if (response != null) {

                                // The list is raw so that LevelModel rows can go into an
                                // ArrayAdapter. Each row's text comes from the item's toString,
                                // because that is how ArrayAdapter renders objects.
                                List data = new ArrayList<>();
                                //first select default
                                LevelModel productCategory = new LevelModel();
                                productCategory.setLevelId(-1);
                                productCategory.setLevelName("--- Select Level ---");
                                data.add(productCategory);

                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    int LevelId = jsonObject.optInt("LevelId");
                                    String LevelName = jsonObject.optString("LevelName");

                                    LevelModel levelModel = new LevelModel();
                                    levelModel.setLevelId(LevelId);
                                    levelModel.setLevelName(LevelName);
                                    data.add(levelModel);
                                }

                                //set Adapter
                                ArrayAdapter adapter = new ArrayAdapter<LevelModel>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, data);
                                // The spinner selects position 0, the placeholder, when this
                                // adapter is set.
                                spinner_level.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        error.printStackTrace();
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Fetches product categories into the category spinner and installs the selection listener.
     * That listener drives both dependent lists, so no model or classification can load before
     * this response arrives.
     */
    private void loadLMSProduct() {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSProduct?userId=" + userId)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Log.d("response:", response.toString());
                            pdialog.dismiss();
                            if (response != null) {

                                List data = new ArrayList<>();
                                //first select default
                                Category productCategory = new Category();
                                productCategory.setProductId(-1);
                                productCategory.setProductName("--- Select Category ---");
                                // Category rows store the category id through setProductId. submit
                                // later reads getProductId from the selected row and sends it as
                                // productId.
                                data.add(productCategory);

                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // Here the keys are Product_Id and Product_Name, unlike the
                                    // other lists, so each parse block must match its own
                                    // response.
                                    int Product_Id = jsonObject.optInt("Product_Id");
                                    String Product_Name = jsonObject.optString("Product_Name");

                                    Category category = new Category();
                                    category.setProductId(Product_Id);
                                    category.setProductName(Product_Name);
                                    data.add(category);
                                }

                                //set Adapter
                                ArrayAdapter adapter = new ArrayAdapter<Category>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, data);
                                spinner_category.setAdapter(adapter);

                                //setClickListener
                                spinner_category.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                                        if (!Utils.isNetworkConnected()) {
                                            DialogUtil.showNetworkError();
                                        } else {
                                            Category selCategory = (Category) parent.getItemAtPosition(position);
                                            // The old classification and model are dropped on
                                            // every category change, so a choice made under one
                                            // category cannot be sent with another. The fields are
                                            // cleared for the same reason.
                                            selClassification = new Product();
                                            selectedModel = new Product();
                                            classificationAutoCompleteTV.setText("");
                                            productAutoCompleteTV.setText("");
                                            // Both requests use the same category id and run at
                                            // the same time. Each one rebinds its own field and
                                            // click handler when it returns.
                                            loadLMSProductModel(selCategory.getProductId());
                                            loadLMSClassification(selCategory.getProductId());
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(android.widget.AdapterView<?> parent) {
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        error.printStackTrace();
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Fetches classifications for one category. Each classification is stored as a Product, with
     * its id in modelId and its name in modelNo. submit then sends selClassification.getModelId()
     * as classificationId.
     */
    private void loadLMSClassification(int productId) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        AndroidNetworking.enableLogging();
        // Unlike the model request, this query carries only the category id, not userId.
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSProductClassification?productId=" + productId)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            pdialog.dismiss();
                            if (response != null) {

                                List data = new ArrayList<>();
                                //first select default
                                Product product = new Product();
                                product.setModelId(-1);
                                product.setModelNo("--- Select Classification ---");
                                data.add(product);

                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    int Classification_Id = jsonObject.optInt("Classification_Id");
                                    String Classification_Name = jsonObject.optString("Classification_Name");

                                    Product product1 = new Product();
                                    product1.setModelId(Classification_Id);
                                    product1.setModelNo(Classification_Name);
                                    data.add(product1);
                                }

                                //set Adapter
                                ArrayAdapter adapter = new ArrayAdapter<Product>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, data);
                                // The adapter and click listener are replaced on every category
                                // change, so earlier listeners do not stay bound to stale lists.
                                classificationAutoCompleteTV.setThreshold(1);
                                classificationAutoCompleteTV.setAdapter(adapter);
                                classificationAutoCompleteTV.setOnItemClickListener((parent, view, position, id) -> {
                                    // Item selected
                                    Object selectedItem = parent.getItemAtPosition(position);
                                    if (selectedItem instanceof Product) {
                                        // Only a row picked from the list updates the selection.
                                        // Typed text that matches no row leaves selClassification
                                        // as the empty Product set on the category change.
                                        selClassification = (Product) selectedItem;
                                    }
                                });
                                // The arrow shows the current classification list, whichever
                                // category loaded last.
                                classDropDownIcon.setOnClickListener(view -> classificationAutoCompleteTV.showDropDown());
                            }
                        } catch (Exception e) {
                            // Parse errors here use a long toast that names the list, so it can be
                            // told apart from the model failure message.
                            DialogUtil.showToastLongLength("Exception Classification load: " + e.getMessage());
                        }
                    }

                    // Unlike the other handlers, this one does not print the error before closing
                    // the dialog.
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Fetches models for one category and this user, again as Product rows with id in modelId and
     * text in modelNo. submit reads selectedModel.getModelId() as modelId.
     */
    private void loadLMSProductModel(int productId) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        AndroidNetworking.enableLogging();
        // Both userId and productId are appended. For example, category 7 produces productId=7
        // together with the current user id.
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSProductModel?userId=" + userId + "&productId=" + productId)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            pdialog.dismiss();
                            if (response != null) {

                                List data = new ArrayList<>();
                                //first select default
                                Product product = new Product();
                                product.setModelId(-1);
                                product.setModelNo("--- Select Model ---");
                                data.add(product);

                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    int Model_Id = jsonObject.optInt("Model_Id");
                                    String Model_No = jsonObject.optString("Model_No");

                                    Product product1 = new Product();
                                    product1.setModelId(Model_Id);
                                    product1.setModelNo(Model_No);
                                    data.add(product1);
                                }

                                //set Adapter
                                ArrayAdapter adapter = new ArrayAdapter<Product>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, data);
                                productAutoCompleteTV.setThreshold(1);
                                productAutoCompleteTV.setAdapter(adapter);
                                // This uses an anonymous class instead of a lambda, but it behaves
                                // the same as the classification handler: only a picked Product
                                // row replaces selectedModel.
                                productAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Item selected
                                        Object selectedItem = parent.getItemAtPosition(position);
                                        if (selectedItem instanceof Product) {
                                            selectedModel = (Product) selectedItem;
                                        }

                                    }
                                });
                                // The generic dropDownIcon belongs to the model field. The class
                                // and customer fields have their own icons.
                                dropDownIcon.setOnClickListener(view -> productAutoCompleteTV.showDropDown());
                            }
                        } catch (Exception e) {
                            // The failure leaves the previous adapter, if there was one, on the
                            // model field.
                            DialogUtil.showToastLongLength("Exception Model load: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Checks run in a fixed order: customer, level, follow-up date and remarks, month, then
     * category. The first failure returns. Classification and model are never checked, and
     * quantity and NSR are optional.
     */
    private void submit() {
        // selectedCustomer is set when a row is picked from the drop-down list and cleared when
        // the text is edited. Text typed in the field without picking a row leaves it null, and
        // the -1 check rejects the placeholder row.
        if (customerAutoCompleteTV.getText().toString().isEmpty() || selectedCustomer == null || selectedCustomer.getCustomerId() == -1) {
            // The error is shown on the field, and submit stops here without checking the later
            // fields.
            customerAutoCompleteTV.setError("Mandatory..");
            return;
        } else {
            customerAutoCompleteTV.setError(null);
        }

        // Position 0 is the "--- Select Level ---" placeholder added in loadLMSLevel.
        if (spinner_level.getSelectedItemPosition() == 0) {
            setErrorInSpinner(spinner_level);
            Toast.makeText(getActivity(), "Please Select Level..", Toast.LENGTH_LONG).show();
            return;
        }

        // Both fields are validated before the combined check, so when both are empty each shows
        // its error at once instead of one per tap.
        validateEditText(edt_next_followup_date);
        validateEditText(edt_remarks);
        if (edt_next_followup_date.getText().toString().isEmpty() || edt_remarks.getText().toString().isEmpty()) {
            return;
        }

        // Position 0 is the month prompt from the months array.
        if (spinner_order_closer_month.getSelectedItemPosition() == 0) {
            setErrorInSpinner(spinner_order_closer_month);
            Toast.makeText(getActivity(), "Please Select Month..", Toast.LENGTH_LONG).show();
            return;
        }

        // Position 0 is the "--- Select Category ---" placeholder added in loadLMSProduct.
        if (spinner_category.getSelectedItemPosition() == 0) {
            setErrorInSpinner(spinner_category);
            Toast.makeText(getActivity(), "Please Select Category..", Toast.LENGTH_LONG).show();
            return;
        }

        // Empty text becomes 0. For example, "12" parses to 12. Text that is only spaces is not
        // empty, so it is trimmed to an empty string and Integer.parseInt throws. The click
        // handler catches that exception.
        int qty = !edt_qty.getText().toString().isEmpty() ? Integer.parseInt(edt_qty.getText().toString().trim()) : 0;
        // Empty text becomes 0.00. The value is later added to the URL as a double, so 0.00
        // appears as 0.0 and "2.5" as 2.5.
        double nsr = !edt_nsr.getText().toString().isEmpty() ? Double.parseDouble(edt_nsr.getText().toString().trim()) : 0.00;

        // The network is checked only after validation passes, so an offline user still sees any
        // field errors first.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The category cast reads the selected row; the placeholder is rejected above. The id
            // argument is always 0 from here.
            LMSLeadGenerationSave(0, selectedCustomer.getCustomerId(), ((Category) spinner_category.getSelectedItem()).getProductId(),
                    selClassification.getModelId(), selectedModel.getModelId(), qty, nsr,
                    ((LevelModel) spinner_level.getSelectedItem()).getLevelId(),
                    edt_next_followup_date.getText().toString(), spinner_order_closer_month.getSelectedItem().toString(),
                    edt_remarks.getText().toString());
        }

    }

    /**
     * Builds the save URL from the validated values and sends it as a GET request. The first
     * returned object's Status is shown as a toast. An exact success message locks the button, and
     * any other status leaves the form editable for another attempt.
     */
    private void LMSLeadGenerationSave(int id, int customerId, int productId, int classificationId, int modelId, int qty,
                                       double nsr, int levelId, String nextFollowupDate, String orderCloserMonth,
                                       String remarks) {

        // The dialog covers the request, and both the response and error paths dismiss it.
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        AndroidNetworking.enableLogging();
        // free-text values are percent-encoded so they cannot add or break query parameters
        String api = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LMSLeadGenerationSave?userId=" + userId + "&customerId=" + customerId + "&productId=" + productId +
                "&classificationId=" + classificationId + "&modelId=" + modelId + "&quantity=" + qty + "&nsr=" + nsr + "&levelId=" + levelId +
                "&nextFollowupDate=" + Uri.encode(nextFollowupDate) + "&orderCloserMonth=" + orderCloserMonth + "&remarks=" + Uri.encode(remarks) + "&id=" + id +
                "&pjpId=" + PJP_ID_KEY;

        // The full request URL, including the encoded remarks and the user id, is written to the
        // verbose log.
        Log.v("HMIS", "Funnel API Create: " + api);

        AndroidNetworking.get(api)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            pdialog.dismiss();
                            if (response != null) {

                                // Only the first element is read. An empty array makes
                                // getJSONObject(0) throw, and the catch below reports it as a JSON
                                // error.
                                JSONObject jsonObject = response.getJSONObject(0);
                                // The status text is shown whatever it is, so server-side
                                // rejection messages reach the user.
                                Toast.makeText(getActivity(), jsonObject.optString("Status"), Toast.LENGTH_SHORT).show();
                                // The comparison ignores case but requires the exact text,
                                // including the trailing dots. Any other wording leaves the button
                                // enabled.
                                if (jsonObject.optString("Status").equalsIgnoreCase("LEAD CREATED SUCCESSFULLY...")) {
                                    // Disabling the button blocks further taps on this form. The
                                    // gray border and black text make the disabled state visible.
                                    btnSubmit.setEnabled(false);
                                    btnSubmit.setBackground(getActivity().getResources().getDrawable(R.drawable.squre_border_gray));
                                    btnSubmit.setTextColor(Color.BLACK);
                                }

                            }
                        } catch (Exception e) {
                            // An unexpected response shape ends up here, and the button stays
                            // enabled.
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        error.printStackTrace();
                        // A failed request leaves the button enabled, so the user can tap submit
                        // again.
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Only shows or clears the field's error and returns nothing, so submit has to recheck the
     * text before stopping.
     */
    private void validateEditText(EditText edt) {
        if (edt.getText().toString().isEmpty()) {
            edt.setError("Mandatory");
        } else {
            edt.setError(null);
        }
    }

    /**
     * Initialised when the fragment is constructed, so it exists before onViewCreated installs the
     * date listener and picker. Both read and write this one instance.
     */
    final Calendar myCalendar = Calendar.getInstance();

    /**
     * Uses Locale.US so the digits are always ASCII. The pattern matches the default-date text set
     * in onViewCreated.
     */
    private void updateLabel() {
        String myFormat = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edt_next_followup_date.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Puts an empty, non-null error on the selected row's text view, which marks it with the error
     * indicator. The message itself comes from the toast in submit.
     */
    private void setErrorInSpinner(Spinner spinner) {
        try {
            // Set the error message
            ((TextView) spinner.getSelectedView().findViewById(R.id.autoCompleteItem)).setError("");
        } catch (Exception e) {
            // If the spinner has no selected view, or the row lacks autoCompleteItem, the lookup
            // throws. The exception is printed and the toast still appears.
            e.printStackTrace();
        }
    }

}
