/*
 * Lists the collections recorded for one PJP visit. onViewCreated binds the views, reads
 * PJP_ID_KEY and picks a web method from the stored user type. getApiData1 posts the PJP id, turns
 * each array element into a CollectionHistoryDO with Gson and adds it to collectionHistoryDOS.
 * setAdapter then either shows that list through CollectionHistoryAdapter or shows the no-data
 * text. The adapter formats each row's mode label, date and amount.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.CollectionHistoryDO;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionHistoryAsmFragment extends BaseFragment {
    RecyclerView rvCollectionList;
    TextView tvNoDataFound;
    String pjpId = "";
    /**
     * A new list is created on each fetch. setAdapter reads it, and the adapter keeps a reference
     * to the same list.
     */
    ArrayList<CollectionHistoryDO> collectionHistoryDOS;
    CollectionHistoryAdapter collectionHistoryAdapter;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection_history_asm_new, parent, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_collection_history_asm_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitControls(view);
        // A missing key gives the text "null", which is then posted as PJPId.
        pjpId = String.valueOf(getArguments().getString("PJP_ID_KEY"));


        // The user type is upper-cased, so "asm" also matches. Any type other than ASM or RSO
        // makes no request, so the list and no-data text keep their layout state. getUserType()
        // must not return null.
        switch (UserPref.i().getUserType().toUpperCase()) {
            case "ASM":
                getApiData1("SmartCollectionHistoryForASM");
                break;
                case "RSO":
                getApiData1("SmartCollectionHistoryForRSO");
                break;
            default:
                break;
        }

    }

    /**
     * mMethodName is appended to the service path, so the caller picks the endpoint. The list is
     * reset first, so a failed fetch leaves it empty.
     */
    private void getApiData1(String mMethodName) {
        collectionHistoryDOS = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "Fetching...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + mMethodName)
                .addBodyParameter("PJPId", pjpId)
                .setTag("Test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // An empty array, or one whose first object has "Status", is treated
                            // as "no data".
                            if (response.length() == 0 || response.getJSONObject(0).has("Status")) {
                                loading.dismiss();
                                setAdapter(true);
                            } else {
                                // setAdapter is posted once per element. With three rows it runs
                                // three times, each time building a new adapter over the same
                                // growing list; the last run shows all rows.
                                for (int i = 0; i < response.length(); i++) {
                                    try {
                                        JSONObject object = (JSONObject) response.get(i);
                                        Gson gson = new Gson();
                                        // This instance is replaced straight away by the object
                                        // Gson creates from the element's JSON text.
                                        CollectionHistoryDO chdo = new CollectionHistoryDO();
                                        chdo = gson.fromJson(object.toString(), CollectionHistoryDO.class);
                                        collectionHistoryDOS.add(chdo);
                                        loading.dismiss();
                                        requireActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                setAdapter(false);
                                            }
                                        });
                                    } catch (JSONException e) {
                                        // The no-data text is shown and the dialog closed; the
                                        // JSONException is then rethrown as an unchecked
                                        // exception.
                                        setAdapter(true);
                                        loading.dismiss();
                                        throw new RuntimeException(e);
                                    }
                                }
                            }

                            } catch(JSONException e){
                                setAdapter(true);
                                loading.dismiss();
                                throw new RuntimeException(e);
                            }

                        }

                    @Override
                    public void onError(ANError error) {
                        // Any request failure shows the no-data text instead of an error dialog.
                        setAdapter(true);
                        loading.dismiss();
                    }
                });

    }

    /**
     * Shows the list only when it is non-null, non-empty and isError is false. Any other case
     * hides the RecyclerView and shows tvNoDataFound.
     */
    private void setAdapter(boolean isError) {
        if (collectionHistoryDOS != null && collectionHistoryDOS.size() > 0 && !isError) {
            rvCollectionList.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            collectionHistoryAdapter = new CollectionHistoryAdapter(collectionHistoryDOS);
            // Each call sets a fresh vertical LinearLayoutManager along with the new adapter.
            rvCollectionList.setLayoutManager(new LinearLayoutManager(requireContext()));
            rvCollectionList.setAdapter(collectionHistoryAdapter);
        } else {
            rvCollectionList.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }


    public void InitControls(View v) {
        rvCollectionList = v.findViewById(R.id.rvCollectionList);
        tvNoDataFound = v.findViewById(R.id.tvNoDataFound);
    }

    /**
     * DecimalFormat uses only the last grouping interval in a pattern, so this groups every three
     * digits and keeps at most two decimals. For example, 1234567.891 gives "1,234,567.89" and 5.0
     * gives "5".
     */
    public String amountFormate1(double price) {
        DecimalFormat df = new DecimalFormat("##,##,##,##,##,##,##,###.##");
        return df.format(price);
    }

    public class CollectionHistoryAdapter extends RecyclerView.Adapter<CollectionHistoryAdapter.ViewHolder> {
        ArrayList<CollectionHistoryDO> arrCollectionList;

        public CollectionHistoryAdapter(ArrayList<CollectionHistoryDO> arrdataList) {
            this.arrCollectionList = arrdataList;
        }

        @Override
        public CollectionHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_history_cell, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CollectionHistoryAdapter.ViewHolder holder, int pos) {
            // A null entry leaves the holder's views as they were.
            CollectionHistoryDO chdo = arrCollectionList.get(pos);
            if (chdo != null) {
                // A null paymentMode1 is treated as non-cash. Non-cash modes get a
                // suffix, e.g. "X" becomes "X No.".
                if ("Cash".equalsIgnoreCase(chdo.paymentMode1)){
                    holder.CollectionType.setText(""+chdo.paymentMode1);
                }else{
                    holder.CollectionType.setText(chdo.paymentMode1 + " No.");
                }
                // The cheque number is shown as received, with no formatting.
                holder.tvPaymentNumber.setText(chdo.chequeNo);
                holder.os_CreatedOn.setText(formatDate(chdo.inserted_On));
                holder.UserTypeName.setText(chdo.user_Type_Name);
                // A null or non-numeric chequeAmount makes parseDouble throw. The exception is
                // only logged, and TotalAmount keeps the text it already had.
                try {
                    holder.TotalAmount.setText(amountFormate1(Double.parseDouble(chdo.chequeAmount)));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        /**
         * A null or empty list gives zero rows.
         */
        @Override
        public int getItemCount() {
            if (arrCollectionList != null && arrCollectionList.size() > 0) {
                return arrCollectionList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView CollectionType, tvPaymentNumber, os_CreatedOn, UserTypeName, TotalAmount;

            public ViewHolder(View itemView) {
                super(itemView);
                CollectionType = itemView.findViewById(R.id.CollectionType);
                tvPaymentNumber = itemView.findViewById(R.id.tvPaymentNumber);
                os_CreatedOn = itemView.findViewById(R.id.os_CreatedOn);
                UserTypeName = itemView.findViewById(R.id.UserTypeName);
                TotalAmount = itemView.findViewById(R.id.TotalAmount);
            }
        }
    }


    /**
     * The input must match yyyy-MM-dd'T'HH:mm:ss.SSS. The month in the output is a short name in
     * the device's default locale. An unparseable string returns an empty string, so the date cell
     * shows blank.
     */
    public String formatDate(String inputDate) { // Can return only dd-MMM-yyyy format of date.
        try {
            // Define the original date format
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());

            // Parse the input date string
            Date date = inputDateFormat.parse(inputDate);

            // Define the desired output date format
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());

            return outputDateFormat.format(date); // Format the date to the desired output format and return it
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
