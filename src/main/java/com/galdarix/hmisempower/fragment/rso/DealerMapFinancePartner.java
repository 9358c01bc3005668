/*
 * Lets the user map one dealer, given as the "dealer_id" argument, to a finance partner. Once the
 * view exists the fragment fetches the partner list into the spinner, and the chosen partner
 * decides whether a second identifier field is shown and required. Submit validates the inputs in
 * a fixed order, then sends dealer, partner, both identifiers and the stored user id as query
 * parameters of a GET request. A reply that parses shows the returned status and pops two
 * back-stack entries.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.Partner;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealerMapFinancePartner extends Fragment {
    private Spinner spinnerFinancePartner;
    private TextView btnSubmit;
    private String dealer_id,userId;
    private EditText edt_PID_POS,edt_TID;
    private LinearLayout layoutTID;
    private TextView TvPID_POS;
    private Button btnSubmit1;
    /**
     * Starts true, so a TID is demanded until the spinner listener sets the flag for the chosen
     * partner; submit() reads it.
     */
    private boolean isTIDMandatory=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dealer_map_finance_partner1,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag goes on the host activity's window, so screenshots and screen previews stay
        // blocked for the whole activity, not only while this fragment is shown.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Arguments must be present and hold "dealer_id"; FinancePartnerMapping puts it in the
        // Bundle before showing this fragment.
        dealer_id = getArguments().getString("dealer_id");
        spinnerFinancePartner = view.findViewById(R.id.spinnerFinancePartner);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        edt_PID_POS = view.findViewById(R.id.edt_PID_POS);
        edt_TID = view.findViewById(R.id.edt_TID);
        layoutTID=(LinearLayout)view.findViewById(R.id.layoutTID);
        TvPID_POS=(TextView)view.findViewById(R.id.TvPID_POS);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Read once here and kept in a field, because submit() sends it with every save request.
        userId = UserPref.getUserPref().getUserId();//GET USER ID

        // When offline the partner list is never requested, and nothing here retries, so the
        // spinner stays empty while this view lives.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }
        else {
            loadFinacePartners();

        }
    }

    /**
     * GET request for all partners; the progress dialog opened here is dismissed in both the
     * success and the error callback.
     */
    private void loadFinacePartners() {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://inet.hmis-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadFinacePartners")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            Log.d("response:",response.toString());
                            pdialog.dismiss();
                            if(response != null)
                            {
                                List<Partner> partnerList=new ArrayList<>();
                                // The placeholder with id "-1" occupies position 0, so real
                                // partners start at position 1 and submit() treats position 0 as
                                // nothing chosen. Example: a reply of 3 partners gives a 4-item
                                // list.
                                partnerList.add(new Partner("-1","Please Select Partner.."));
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject obj = response.getJSONObject(i);
                                    // optString returns "" for a missing key instead of throwing,
                                    // so a row without "Id" or "Name" still becomes an entry with
                                    // an empty value.
                                    String Id=obj.optString("Id");
                                    String name=obj.optString("Name");
                                    partnerList.add(new Partner(Id,name));

                                }
                                // The adapter shows each Partner's toString() text inside
                                // R.id.autoCompleteItem of the custom_item layout.
                                ArrayAdapter<Partner> adapter = new ArrayAdapter<Partner>(getActivity(),
                                        R.layout.custom_item,R.id.autoCompleteItem,partnerList);

                                spinnerFinancePartner.setAdapter(adapter);

                                // When the spinner reports the placeholder at position 0, its name
                                // does not match, so the else branch hides the TID row and clears
                                // the flag until a real partner is chosen.
                                spinnerFinancePartner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                        // Only Pinelabs needs a TID; other partners use a dealer code
                                        if(partnerList.get(position).getName().equalsIgnoreCase("Pinelabs"))
                                        {
                                            layoutTID.setVisibility(View.VISIBLE);
                                            TvPID_POS.setText("PID/POS");
                                            isTIDMandatory=true;
                                        }
                                        else
                                        {
                                            layoutTID.setVisibility(View.GONE);
                                            TvPID_POS.setText("Dealer Code");
                                            // The TID text is cleared because submit() always
                                            // sends edt_TID's text, so a value typed for an
                                            // earlier partner would otherwise go out with this
                                            // one.
                                            edt_TID.setText("");
                                            isTIDMandatory=false;

                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any failure while building the list ends here; the spinner keeps
                            // whatever adapter it had before.
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        error.printStackTrace();
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Checks stop at the first failure, in order: a partner chosen, then PID/POS or dealer code
     * not empty, then TID only when isTIDMandatory. The early return on a missing TID keeps the
     * request from being sent.
     */
    private void submit() {
        if(spinnerFinancePartner.getSelectedItemPosition()==0)
        {
            Toast.makeText(getActivity(),"Please Select Finance Partner",Toast.LENGTH_SHORT).show();
        }
        else if(edt_PID_POS.getText().toString().isEmpty()) {
            edt_PID_POS.setError("Mandatory");
        }
        else {
            edt_PID_POS.setError(null);
            if(isTIDMandatory)
            {
                if(edt_TID.getText().toString().isEmpty())
                {
                    edt_TID.setError("Mandatory");
                    return;
                }
            }
            edt_TID.setError(null);
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {

                // The selected item is the Partner object from the adapter list, so its id goes as
                // financePartnerId; the TID is sent even when empty for partners that do not use
                // it.
                DealerMappingwithFinacePartnerSave(dealer_id,((Partner)spinnerFinancePartner.getSelectedItem()).getId(),edt_PID_POS.getText().toString(),edt_TID.getText().toString(), userId);
            }

        }

    }

    /**
     * All values travel in the query string of a GET. pid and tid go through Uri.encode since the
     * user types them; userId, dealerId and the partner id are appended as they are.
     */
    private void DealerMappingwithFinacePartnerSave(String dealerId, String id, String pid, String tid, String userId) {

        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://inet.hmis-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/DealerMappingwithFinacePartnerSave?userId="+userId+"&dealerId="+dealerId+"&financePartnerId="+id+"&pid="+Uri.encode(pid)+"&tid="+Uri.encode(tid))
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            Log.d("response:",response.toString());
                            pdialog.dismiss();
                            if(response != null)
                            {
                                // Only the first object's "Status" is read, and it is shown
                                // whatever its text; no status value is treated as a failure here.
                                JSONObject obj = response.getJSONObject(0);

                                String response1=obj.optString("Status");

                            Toast.makeText(getActivity(),response1,Toast.LENGTH_SHORT).show();
                            // Disabling the button stops a second submit while the back stack is
                            // being popped.
                            btnSubmit.setEnabled(false);
                                // The first pop undoes the transaction FinancePartnerMapping
                                // committed to show this form; the second pops the back-stack
                                // entry beneath that one as well.
                                getFragmentManager().popBackStack();
                                getFragmentManager().popBackStack();

                            }

                        }
                        catch (Exception e) {
                            Toast.makeText(getActivity(), "Json error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        error.printStackTrace();
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }


}
