/*
 * Shows a form for editing one existing lead record, passed in as a serialized customer argument,
 * and sends the edited values back to a web service. The form is first filled from that record.
 * Level and category lists are then fetched, and choosing a category fetches its model and
 * classification lists. Those later loads keep the record's stored model and classification only
 * the first time and clear them after that. Submit checks the required fields, reads the current
 * selections and sends everything as query parameters of one GET request. The reply's status text
 * is then shown on a disabled submit button.
 */
package com.galdarix.hmisempower.fragment.inst;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared state: the record being edited, the chosen model and classification, the user id and two
 * first-load flags. The network callbacks and the submit path all read and write it, and all of
 * them run on the UI thread.
 */
public class INSTFunnelUpdate extends Fragment {
    private EditText edt_qty, edt_nsr, edt_next_followup_date, edt_remarks;
    private Spinner spinner_order_closer_month, spinner_category, spinner_level;
    private AutoCompleteTextView classificationAutoCompleteTV, productAutoCompleteTV;
    private ImageView dropDownIcon, dateSelectorImageView, customerDropDownIcon, classDropDownIcon;
    /**
     * Defaults to "0" unless the arguments carry a value under the same key. It is sent unchanged
     * as the pjpId query parameter.
     */
    private String PJP_ID_KEY = "0";
    /**
     * Index 0 is a prompt, not a month, and submit rejects that position. The chosen entry's text
     * itself, such as "March", is sent as orderCloserMonth.
     */
    private final String[] months = {"Please select month..", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    /**
     * Read from the arguments in onCreateView. It supplies every prefilled value and the id and
     * customerId sent on save, so it must be present before onViewCreated runs.
     */
    private Customer customer;
    private final Customer selectedCustomer = null;
    /**
     * Both start as empty Product objects so that submit's null check passes before any list
     * loads. They are replaced when the user picks from a drop-down, set to a matching list item
     * on the first load, and set to null when a later category change clears the field.
     */
    private Product selClassification = new Product(), selectedModel = new Product();
    private AutoCompleteTextView customerAutoCompleteTV;
    private Button  btnSubmit;
    private String userId;
    /**
     * Each flag stays true until the first response of its list arrives. That response keeps the
     * record's stored value, and every later response clears the field, because it belongs to a
     * newly chosen category.
     */
    private boolean isInit = true;
    private boolean isClassificationInit = true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must hold a Serializable under "customer". Reading it here means the
        // prefill code in onViewCreated can use it.
        customer = (Customer) getArguments().getSerializable("customer");
        return inflater.inflate(R.layout.layout_lead_update, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the host activity's window as secure, which blocks screenshots and screen capture.
        // The flag is not cleared anywhere in this class.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The PJP key is optional. Without it the default "0" is sent.
        if (getArguments().getString("PJP_ID_KEY")!=null){
            PJP_ID_KEY = getArguments().getString("PJP_ID_KEY");
        }
        // casting
        edt_qty = (EditText) view.findViewById(R.id.edt_qty);
        edt_nsr = (EditText) view.findViewById(R.id.edt_nsr);
        edt_next_followup_date = (EditText) view.findViewById(R.id.edt_next_followup_date);
        edt_remarks = (EditText) view.findViewById(R.id.edt_remarks);
        spinner_order_closer_month = (Spinner) view.findViewById(R.id.spinner_order_closer_month);
        spinner_category = (Spinner) view.findViewById(R.id.spinner_category);
        spinner_level = (Spinner) view.findViewById(R.id.spinner_level);
        this.classificationAutoCompleteTV = view.findViewById(R.id.spinner_classification);
        this.productAutoCompleteTV = view.findViewById(R.id.spinner_model);
        this.dropDownIcon = view.findViewById(R.id.dropDownIcon);
        this.dateSelectorImageView = view.findViewById(R.id.dateSelectorImageView);
        this.customerAutoCompleteTV = view.findViewById(R.id.customerAutoCompleteTV);
        this.customerDropDownIcon = view.findViewById(R.id.customerDropDownIcon);
        this.classDropDownIcon = view.findViewById(R.id.classDropDownIcon);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        ((Main2Activity) getActivity()).tv_title.setText("Funnel Update");
        // for spinner 1 order closer months
        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, months);
        spinner_order_closer_month.setAdapter(aa);
        // Matches without regard to case, so a stored "march" selects "March" at index 3. If
        // nothing matches, the spinner stays on the prompt at index 0 and submit then asks for a
        // month.
        for (String month: months){
            if (month.equalsIgnoreCase(customer.getOrderCloserMonth())){
                int spinnerPosition = Arrays.asList(months).indexOf(month);
                spinner_order_closer_month.setSelection(spinnerPosition);
                break;
            }
        }
        // Quantity and NSR are prefilled as the record's raw text. Submit parses them again, so
        // any non-numeric text stored there makes submit fail.
        edt_next_followup_date.setText(customer.getNextFollowupDate());
        customerAutoCompleteTV.setText(customer.getCustomerName());
        edt_qty.setText(customer.getQuantity());
        edt_nsr.setText(customer.getNSR());
        edt_remarks.setText(customer.getRemarks());
        // Any exception thrown while building the request is caught here, printed and shown to the user.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    submit();
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // calender
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        dateSelectorImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar
                        .get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                // The minimum is set to one second before now so that today itself stays
                // selectable while earlier days are disabled.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }
        });
        // Must be read before the loads below, because every request URL embeds the user id.
        userId = UserPref.getUserPref().getUserId();
        // With no network neither list is fetched, and the level and category spinners keep no
        // adapter. Submit then fails when it reads their selected items.
        if (!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else{
            // The two requests run concurrently, and each shows and dismisses its own progress
            // dialog.
            loadLMSLevel(); // LMS Level Drop Down
            loadLMSProduct(); // LMS Category Product
        }
    }

    // LMS Level Drop Down
    private void loadLMSLevel() {
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        String url = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSLevel?userId="+userId;
        AndroidNetworking.get(url)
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
                                // A prompt entry with id -1 is placed at index 0, ahead of the
                                // server's levels. Submit does not check the level, so if the
                                // record's level matches nothing, -1 is what gets sent.
                                List<LevelModel> list = new ArrayList<LevelModel>();
                                LevelModel levelModel = new LevelModel();
                                levelModel.setLevelId(-1);
                                levelModel.setLevelName("Please Select Level..");
                                list.add(levelModel);
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // optInt and optString return 0 and an empty name for missing
                                    // keys instead of throwing, so a malformed item still adds an
                                    // entry.
                                    int levelId = jsonObject.optInt("LevelId");
                                    String levelName = jsonObject.optString("LevelName");
                                    levelModel = new LevelModel();
                                    levelModel.setLevelId(levelId);
                                    levelModel.setLevelName(levelName);
                                    list.add(levelModel);
                                }

                                ArrayAdapter<LevelModel> aa = new ArrayAdapter<LevelModel>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, list);
                                spinner_level.setAdapter(aa);
                                // Selects the entry whose id equals the record's level id. With no
                                // match, the spinner stays on the prompt.
                                for (LevelModel item : list) {
                                    if (item.getLevelId()==customer.getLevelId()){
                                        spinner_level.setSelection(list.indexOf(item));
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A JSON or UI failure inside the callback is only toasted. The
                            // progress dialog was already dismissed above, so it does not stay on
                            // screen.
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    // for product
    private  void loadLMSProduct() {
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        String url = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSProduct?userId="+userId;
        AndroidNetworking.get(url)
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
                                // The category list gets the same id -1 prompt at index 0, and
                                // that id is what submit sends if the prompt is still selected.
                                List<Category> list = new ArrayList<Category>();
                                Category category = new Category();
                                category.setProductId(-1);
                                category.setProductName("Please Select Category..");
                                list.add(category);
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    int productId = jsonObject.optInt("Product_Id");
                                    String productName = jsonObject.optString("Product_Name");
                                    category = new Category();
                                    category.setProductId(productId);
                                    category.setProductName(productName);
                                    list.add(category);
                                }

                                ArrayAdapter<Category> aa = new ArrayAdapter<>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, list);
                                spinner_category.setAdapter(aa);
                                // The listener is attached before the stored category is selected
                                // below, so that selection itself starts the model and
                                // classification loads for the record's category. Any selection,
                                // including the prompt, triggers both loads with the chosen id,
                                // even -1.
                                spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                      // Skipping both loads here leaves the previous model and
                                      // classification lists and selections in place.
                                      if ( !Utils.isNetworkConnected()){
                                          DialogUtil.showNetworkError();
                                      }else{
                                          Category productItem = (Category) adapterView.getItemAtPosition(position);
                                          loadLMSProductModel(productItem.getProductId());
                                          loadLMSClassification(productItem.getProductId()); // For classification loading
                                      }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                                // If the record's product id matches no category, the spinner
                                // stays on the prompt and no stored-category load is started by
                                // this step.
                                for (Category item : list) {
                                    if (item.getProductId() == customer.getProductId()){
                                        spinner_category.setSelection(list.indexOf(item));
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }


    /**
     * Reuses Product for classifications: the modelId field holds the classification id and
     * modelNo holds its name. Submit reads the id back from getModelId().
     */
    private void loadLMSClassification(int productId){
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        String url = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSProductClassification?productId="+productId;
        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            pdialog.dismiss();
                            if (response != null) {
                                List<Product> list = new ArrayList<Product>();
                                Product product = new Product();
                                product.setModelId(-1);
                                product.setModelNo("--- Select Classification ---");
                                list.add(product);
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    int id = jsonObject.optInt("Classification_Id");
                                    String name = jsonObject.optString("Classification_Name");
                                    product = new Product();
                                    product.setModelId(id);
                                    product.setModelNo(name);
                                    list.add(product);
                                }
                                ArrayAdapter<Product> aa = new ArrayAdapter<>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, list);
                                // With a threshold of 1, suggestions appear after one typed
                                // character. The icon listener below opens the full list without
                                // typing.
                                classificationAutoCompleteTV.setThreshold(1);
                                classificationAutoCompleteTV.setAdapter(aa);
                                // The selection only changes when an item is picked from the
                                // drop-down. Typing text alone leaves the previously chosen
                                // classification in place, so the text shown and the id sent can
                                // differ.
                                classificationAutoCompleteTV.setOnItemClickListener((parent, view, position, id) -> {
                                    Object item = parent.getItemAtPosition(position);
                                    if (item instanceof Product) {
                                        selClassification = (Product) item;
                                    }
                                });
                                classDropDownIcon.setOnClickListener(view -> {
                                    classificationAutoCompleteTV.showDropDown();
                                });
                                // The first response to arrive, whatever category it belongs to,
                                // consumes the flag. It shows the record's stored name and, if an
                                // item's id equals the record's classification id (for example 7),
                                // keeps that item. Otherwise the earlier selection remains.
                                if (isClassificationInit) {
                                    isClassificationInit = false;
                                    classificationAutoCompleteTV.setText(customer.getClassificationName());
                                    for (Product item : list) {
                                        if (item.getModelId() == customer.getClassificationId()){
                                            selClassification = item;
                                            break;
                                        }
                                    }
                                } else {
                                    // Later responses clear the text and set the selection to
                                    // null, so submit refuses to send until a classification from
                                    // the new list is picked.
                                    classificationAutoCompleteTV.setText(null);
                                    selClassification=null;
                                }
                            }
                        } catch (Exception e) {
                            DialogUtil.showToastLongLength("Exception Classification load: "+e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Unlike the other loads, this error is not printed, only reported through
                        // the server-error dialog.
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });

    }

    /**
     * Works like the classification load, but the request sends both the user id and the
     * category's product id, and the result fills the model field.
     */
    private  void loadLMSProductModel(int productId) {
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        String url = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSProductModel?userId="+userId+"&productId="+productId;
        AndroidNetworking.get(url)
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
                                List<Product> list = new ArrayList<Product>();
                                Product product = new Product();
                                product.setModelId(-1);
                                product.setModelNo("Please Select Category..");
                                list.add(product);
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    int modelId = jsonObject.optInt("Model_Id");
                                    String modelNo = jsonObject.optString("Model_No");
                                    product = new Product();
                                    product.setModelId(modelId);
                                    product.setModelNo(modelNo);
                                    list.add(product);
                                }
                                ArrayAdapter<Product> aa = new ArrayAdapter<>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, list);
                                productAutoCompleteTV.setThreshold(1);
                                productAutoCompleteTV.setAdapter(aa);
                                productAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Object item = parent.getItemAtPosition(position);
                                        if (item instanceof Product) {
                                            selectedModel = (Product) item;
                                        }
                                    }
                                });
                                dropDownIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        productAutoCompleteTV.showDropDown();
                                    }
                                });
                                // Same first-load rule as for classification: the first response
                                // keeps the record's model number and matching id, and every later
                                // one clears both, so submit requires a new pick.
                                if (isInit) {
                                    isInit = false;
                                    productAutoCompleteTV.setText(customer.getModelNo());
                                    for (Product item : list) {
                                        if (item.getModelId() == customer.getModelId()) {
                                            selectedModel = item;
                                            break;
                                        }
                                    }
                                } else {
                                    productAutoCompleteTV.setText(null);
                                    selectedModel = null;
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Set when the fragment is constructed, so it holds the current date and time until a date is
     * picked. The date listener and dialog in onViewCreated read and update it.
     */
    final Calendar myCalendar = Calendar.getInstance();

    /**
     * Checks run in a fixed order and each failure returns early, so no request is made. Category
     * and level are not checked, so their prompt entries send -1.
     */
    private void submit() {
        // Both fields are validated before the combined check, so both get their error marks at
        // once. For example, a filled date with empty remarks marks only the remarks field and
        // then returns.
        validateEditText(edt_next_followup_date);
        validateEditText(edt_remarks);
        if (edt_next_followup_date.getText().toString().isEmpty() || edt_remarks.getText().toString().isEmpty()) {
            return;
        }
        if (spinner_order_closer_month.getSelectedItemPosition() == 0) {
            setErrorInSpinner(spinner_order_closer_month);
            Toast.makeText(getActivity(), "Please Select Month..", Toast.LENGTH_LONG).show();
            return;
        }
        // A null selection only occurs after a category change cleared a field. The initial empty
        // Product objects pass this check.
        if (selectedModel == null || selClassification == null) {
            Toast.makeText(getActivity(), "Please select model and classification..", Toast.LENGTH_LONG).show();
            return;
        }
        // Empty quantity or NSR fields are sent as 0. Text that does not parse throws out of this
        // method; the click handler reports it, so no request is made.
        int qty = 0;
        double nsr= 0 ;
        // The input is trimmed before parsing, so " 12 " gives 12. A value such as "1.5" in
        // quantity throws NumberFormatException, which the click handler shows as an error toast.
        if (!edt_qty.getText().toString().isEmpty())
            qty = Integer.parseInt(edt_qty.getText().toString().trim());
        if (!edt_nsr.getText().toString().isEmpty())
            nsr = Double.parseDouble(edt_nsr.getText().toString().trim());
        if ( !Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else{
            // Each spinner's selected item is cast to its model type. If a list never loaded,
            // getSelectedItem returns null, the call throws, and the click handler reports it.
            LMSLeadGenerationSave(customer.getId(), customer.getCustomerId(),((Category)spinner_category.getSelectedItem()).getProductId(),
                    selClassification.getModelId(), selectedModel.getModelId(), qty, nsr,
                    ((LevelModel)spinner_level.getSelectedItem()).getLevelId(),                    edt_next_followup_date.getText().toString(),
                    spinner_order_closer_month.getSelectedItem().toString(), edt_remarks.getText().toString());
        }
    }

    private void LMSLeadGenerationSave(final int id, int customerId, int productId,
                                       int classificationId, int modelId, int quantity,
                                       double nsr, int levelId, String nextFollowupDate,
                                       String orderCloserMonth, String remarks) {
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        // free-text remarks are encoded so that '&', '#' etc. cannot break the query
        String url = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LMSLeadGenerationSave?userId=" + userId + "&customerId=" + customerId + "&productId=" + productId +
                "&classificationId=" + classificationId + "&modelId=" + modelId + "&quantity=" + quantity + "&nsr=" + nsr
                + "&levelId=" + levelId + "&nextFollowupDate=" + nextFollowupDate + "&orderCloserMonth=" + orderCloserMonth + "&remarks=" + Uri.encode(remarks) + "&id=" + id + "&pjpId=" + PJP_ID_KEY;
        // Logs the complete request URL, including every submitted value.
        Log.v("HMIS", "Funnel API Update: " + url);
        AndroidNetworking.get(url)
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
                                // Only the first element's Status is read. It is shown both as a
                                // toast and as the button's text.
                                JSONObject jsonObject = response.getJSONObject(0);
                                String status = jsonObject.optString("Status");
                                Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                                // The button is disabled whatever status text comes back, so this
                                // view cannot send the record a second time. An empty array makes
                                // getJSONObject(0) throw, which leads to the "Json error" toast
                                // with the button still enabled.
                                btnSubmit.setEnabled(false);
                                btnSubmit.setBackground(getActivity().getResources().getDrawable(R.drawable.squre_border_gray));
                                btnSubmit.setText(jsonObject.optString("Status"));
                                btnSubmit.setTextColor(Color.BLACK);
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }



    /**
     * Sets or clears the "Mandatory" mark on the field; submit stops on an empty one.
     */
    private void validateEditText(EditText editText) {
        if (editText.getText().toString().isEmpty()) {
            editText.setError("Mandatory");
            return;
        }
        editText.setError(null);
    }

    /**
     * Locale.US keeps the digits and separators in ASCII form whatever the device locale is. The
     * field then holds a four-digit year, two-digit month and two-digit day separated by slashes.
     */
    private void updateLabel() {
        String myFormat = "yyyy/MM/dd";

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        edt_next_followup_date.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Puts an error icon on the text view inside the spinner's selected row. That view has the
     * autoCompleteItem id from the custom_item layout that every adapter here uses.
     */
    private void setErrorInSpinner(Spinner spinner) {
        // getSelectedView() can return null before the spinner is laid out. The resulting
        // exception is printed and swallowed, so submit still shows its month toast and returns.
        try {
            TextView errorText = (TextView) spinner.getSelectedView().findViewById(R.id.autoCompleteItem);
            errorText.setError("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
