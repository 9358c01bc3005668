/*
 * Shows consumer finance offers kept in a local SQLite table, filtered through a dialog of chained
 * spinners. On creation it downloads the offer list only when the table is empty. The download is
 * parsed with Gson on a worker thread and replaces the table, then the filter dialog opens on the
 * UI thread. If offers are already stored, the dialog opens at once with no network call. In the
 * dialog, product, classification, model number and vendors narrow one another through database
 * queries. OK runs the final query into the list, and a sync icon repeats the download after a
 * confirmation prompt.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SQLiteHelper;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.MultiSelectionSpinner;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.adapter.ConsumerFinanceAdapter;
import com.galdarix.hmisempower.winit.Activities.isd.srModels.Offer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The fragment sets its views in onCreateView, so showFilterDialog and the download callbacks rely
 * on that having run first.
 */
public class ISDConsumerFinance extends Fragment {
    /**
     * Filled from UserPref in onCreateView and sent as the userId query parameter of the download.
     */
    private String userId = "";
    private SQLiteHelper sqLiteHelper;
    private RecyclerView consumerFinanceRV;
    private TextView noDataFoundTV;
    /**
     * Belongs to the host activity's layout, not this fragment's view, which is why onPause and
     * onResume toggle its visibility.
     */
    private ImageView filterIcon;
/**
 * Kept so that a new showFilterDialog call can dismiss the previous dialog first, leaving at most
 * one filter dialog on screen.
 */
private Dialog filterDialog;
Main2Activity main2Activity;
    public ISDConsumerFinance() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_isd_consumer_finance, container, false);
        // FLAG_SECURE applies to the whole host window, blocking screenshots and hiding content in
        // the recent-apps preview; nothing in this class clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // requireActivity throws IllegalStateException when the fragment is not attached, and the
        // cast throws ClassCastException if the host is not a Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        consumerFinanceRV=(RecyclerView)view.findViewById(R.id.consumerFinanceRV);
        noDataFoundTV=(TextView)view.findViewById(R.id.noDataFoundTV);
        consumerFinanceRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        filterIcon=(ImageView)((Main2Activity)getActivity()).findViewById(R.id.filterIcon);
        // The list starts hidden with the no-data text shown. The filter's OK, or a non-empty
        // download response, flips these two views.
        consumerFinanceRV.setVisibility(View.GONE);
        noDataFoundTV.setVisibility(View.VISIBLE);
        userId= UserPref.i().getUserId();
        sqLiteHelper=new SQLiteHelper(getActivity());
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog(getActivity());
            }
        });
        // An empty table forces a download; when offline only the network error shows, and no
        // dialog or list appears. A non-empty table goes straight to the dialog using cached
        // offers.
        if(sqLiteHelper.getOffersCount()==0){
            if(!Utils.isNetworkConnected()){
                DialogUtil.showNetworkError();
            }else {
                LoadCFOfferListResult();
            }
        }else {
            showFilterDialog(getActivity());
        }
        return view;
    }
    /**
     * Shows a non-cancelable progress dialog and fetches the user's offers with modelId fixed at
     * 0. It then swaps the table contents and reopens the filter dialog. The progress dialog is
     * dismissed on success, on a parse failure in the worker, on a JSON error here, and in
     * onError.
     */
    private void LoadCFOfferListResult(){
        final ProgressDialog pdialog=new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCFOfferListResult?userId="+userId+"&modelId=0")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .setOkHttpClient(Utils.getOkHttpClient())
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    // Visibility is set from the raw array length before parsing, so a non-empty
                    // answer reveals the list area before any adapter is set; the rows appear only
                    // after the filter's OK.
                    @Override
                    public void onResponse(final JSONArray response) {

                        try {  if(response.length()>0){
                            consumerFinanceRV.setVisibility(View.VISIBLE);
                            noDataFoundTV.setVisibility(View.GONE);
                        }else{
                            consumerFinanceRV.setVisibility(View.GONE);
                            noDataFoundTV.setVisibility(View.VISIBLE);
                        }
                            Log.d("response:",response.toString());
                            // Gson parsing and the database writes run off the main thread.
                            // Touching views afterwards needs runOnUiThread, as done below.
                            Thread myThread=new Thread(){
                                @Override
                                public void run() {
                                    super.run();
                                    if(response!=null){
                                        Gson gson = new Gson();
                                        try {
                                            // The TypeToken keeps the Offer element type; a plain
                                            // List class would make Gson produce generic maps
                                            // instead of Offer objects.
                                            List<Offer> list = gson.fromJson(response.toString(), new TypeToken<List<Offer>>(){}.getType());
                                            // The table is cleared once the answer is read and
                                            // before inserting, so a sync replaces the stored
                                            // offers instead of appending duplicates.
                                            sqLiteHelper.deleteTableData("HMIS_OFFERS");
                                            sqLiteHelper.insertOffer(list);
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pdialog.dismiss();
                                                    // A fresh dialog is built so the spinners read the
                                                    // newly stored offers rather than the lists from
                                                    // before the sync.
                                                    showFilterDialog(getActivity());
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            pdialog.dismiss();
                                        }
                                    }
                                }
                            };
                            myThread.start();
                        }catch (Exception ae){
                            pdialog.dismiss();
                            Toast.makeText(getActivity(),"Json error "+ae.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Network or HTTP failure: the table keeps its previous offers and only a
                    // generic server error is shown.
                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });

    }
    /**
     * Builds a new dialog on every call, reading product names from the database at that moment.
     * setCancelable(false) means back and outside touches do not close it; only OK, Cancel or
     * another call to this method do.
     */
    public void showFilterDialog(final Activity context) {
        if(filterDialog!=null){
            filterDialog.dismiss();
        }
        filterDialog = new Dialog(context);
        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setCancelable(false);
        filterDialog.setContentView(R.layout.offers_dialog);
        ArrayList<String> uniqueProduct=new ArrayList<>();
        // A prompt sits at index 0 so the spinner opens on it rather than on a real product. If
        // the user leaves it selected, its text is what gets passed to the queries.
        uniqueProduct.add(0,"Please Select Product..");
        uniqueProduct.addAll(sqLiteHelper.getAllUniqueProduct());
        final Spinner productSpinner=(Spinner)filterDialog.findViewById(R.id.productSpinner);
        final Spinner classificationSpinner=(Spinner)filterDialog.findViewById(R.id.classificationSpinner);
        final Spinner modelNoSpinner=(Spinner)filterDialog.findViewById(R.id.modelNoSpinner);
        final ImageView syncOffersIV=(ImageView)filterDialog.findViewById(R.id.syncOffersIV);
        final MultiSelectionSpinner vendorSpinner=(MultiSelectionSpinner) filterDialog.findViewById(R.id.vendorSpinner);
        // Connectivity is checked before the prompt and again on Yes, since the connection can
        // drop while the prompt is shown.
        syncOffersIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isNetworkConnected()){
                    DialogUtil.showNetworkError();
                }else {
                    androidx.appcompat.app.AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                    builder.setMessage("Do You Really want to Sync Offers ??");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(!Utils.isNetworkConnected()){
                                DialogUtil.showNetworkError();
                            }else {
                                // When the download succeeds, it calls showFilterDialog, which
                                // dismisses this dialog and opens a new one over the refreshed
                                // data.
                                LoadCFOfferListResult();
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }

            }
        });

        ArrayAdapter<String> adapterProduct = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,uniqueProduct);
        adapterProduct.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productSpinner.setAdapter(adapterProduct);
        // A Spinner reports its initial selection once laid out, so setting each adapter triggers
        // its listener at position 0. The chain therefore fills classification, model number and
        // vendors down to the end even before the user picks anything.
        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Made final so the nested listeners can capture it. Each product change rebuilds
                // the classification adapter and listener, so the nested code always holds the
                // current product.
                final String selectedProductL1=productSpinner.getSelectedItem().toString();
                ArrayList<String> uniqueClassification=new ArrayList<>();
                uniqueClassification.add(0,"Please Select Classification..");
                uniqueClassification.addAll(sqLiteHelper.getAllUniqueClassification(selectedProductL1));
                ArrayAdapter<String> adapterClassification = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,uniqueClassification);
                adapterClassification.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                classificationSpinner.setAdapter(adapterClassification);
                // Replaced on every product change, which also replaces the model number listener
                // below it. Stale selections from a previous product cannot carry over.
                classificationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String selectedClassification=classificationSpinner.getSelectedItem().toString();
                        ArrayList<String> uniqueModelNo=new ArrayList<>();
                        uniqueModelNo.add(0,"Please Select ModelNo..");
                        // Model numbers are narrowed by both the chosen product and
                        // classification; with a prompt selected, the prompt text is what gets
                        // queried.
                        uniqueModelNo.addAll(sqLiteHelper.getAllUniqueModelNo(selectedProductL1,selectedClassification));
                        ArrayAdapter<String> adapterModelNo = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,uniqueModelNo);
                        adapterModelNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        modelNoSpinner.setAdapter(adapterModelNo);
                        modelNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String selectedModelNo=modelNoSpinner.getSelectedItem().toString();
                                ArrayList<String> uniqueVendors=new ArrayList<>();
                                uniqueVendors.add(0,"Please Select Vendors..");
                                uniqueVendors.addAll(sqLiteHelper.getAllUniqueVendors(selectedProductL1,selectedClassification,selectedModelNo));
                                // setItems replaces the vendor choices, prompt included, each time
                                // a model number is selected. The OK button reads the checked
                                // entries as a list of strings.
                                vendorSpinner.setItems(uniqueVendors);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final Button _filterOk = (Button) filterDialog.findViewById(R.id.filterOk);
        Button filterCancel = (Button)filterDialog.findViewById(R.id.filterCancel);
        _filterOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters with the current text of every spinner, including prompt text where
                // nothing was chosen. The result replaces the list's adapter; an empty one shows
                // the no-data text instead.
                ArrayList<Offer> offers = sqLiteHelper.getAllOffers(productSpinner.getSelectedItem().toString(),classificationSpinner.getSelectedItem().toString(),modelNoSpinner.getSelectedItem().toString() ,vendorSpinner.getSelectedStrings());
                // A new adapter replaces the old one on each OK, so rows from an earlier filter
                // never remain.
                consumerFinanceRV.setAdapter(new ConsumerFinanceAdapter(offers));
                if(offers.size()>0){
                    consumerFinanceRV.setVisibility(View.VISIBLE);
                    noDataFoundTV.setVisibility(View.GONE);
                }else{
                    consumerFinanceRV.setVisibility(View.GONE);
                    noDataFoundTV.setVisibility(View.VISIBLE);
                }
                filterDialog.dismiss();
            }
        });
        filterCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.dismiss();
            }
        });
        filterDialog.show();
    }

    /**
     * Hiding the activity-owned icon here stops it from reopening this fragment's dialog while
     * another screen is shown; onResume shows it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        filterIcon.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        filterIcon.setVisibility(View.VISIBLE);

    }
}
