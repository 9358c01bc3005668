/*
 * Shows a list of performance rows for the stored user. Each onResume re-reads the user type and
 * id from UserPref and, when online, calls getPerformanceReport. That method sends the two values
 * as query parameters. Its callback turns each returned object into a GetSetPerformanceReport and
 * binds the whole list to the RecyclerView through a new adapter. onCreateView must have run
 * before a response arrives, because the callback uses the RecyclerView found there.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetPerformanceReport;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterPerformanceReport;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceReportFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    RecyclerAdapterPerformanceReport performanceReportAdapter;
    RecyclerView performance_list;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<GetSetPerformanceReport> performanceReportArrayList = new ArrayList<>();
    ProgressDialog pdialog;
    Context context;
    String getUserType, getUser_Id;



    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public PerformanceReportFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments bundle, so onCreate can read them back, including after
     * the fragment is recreated.
     */
    public static PerformanceReportFragment newInstance(String param1, String param2) {
        PerformanceReportFragment fragment = new PerformanceReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_performance_report, container, false);

        // Read here and again in onResume, which is where the request actually uses them.
        getUserType = UserPref.getUserPref().getUser_Type();
        getUser_Id = UserPref.getUserPref().getUserId();

        performance_list=view.findViewById(R.id.recycle_performance);

        return view;
    }

    /**
     * Shows a progress dialog, replaces the list field with an empty list and starts the GET. The
     * same list is returned at once and filled when the response arrives. The user type and id are
     * appended to the query string as given.
     */
    public ArrayList<GetSetPerformanceReport> getPerformanceReport(String strUserType, String strUserId) {

        pdialog=new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        performanceReportArrayList=new ArrayList<>();

        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadPerformanceData?userType="+strUserType+"&userId="+strUserId)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        if(response!=null){
                            try {
                                Log.e("Response ", String.valueOf(response));

                                GetSetPerformanceReport customer=null ;
                                for (int i=0; i<response.length();i++)
                                {
                                    JSONObject jsonObject=response.getJSONObject(i);

                                        // Objects carrying a Status key are skipped, so a reply
                                        // made only of such objects binds an empty list.
                                        if (jsonObject.has("Status"))
                                        {
                                            // DO NOTHING
                                        }
                                        else
                                            {
                                            customer = new GetSetPerformanceReport();

                                            // All five fields are read as strings. A missing key
                                            // throws JSONException, which drops the whole batch:
                                            // the catch shows the message and no adapter is set.
                                            customer.setProductName(jsonObject.getString("ProductName"));
                                            customer.setQuantity(jsonObject.getString("Quantity"));
                                            customer.setTotalValue(jsonObject.getString("TotalValue"));
                                            customer.setAcheivementQuantity(jsonObject.getString("AcheivementQuantity"));
                                            customer.setAcheivementValue(jsonObject.getString("AcheivementValue"));

                                            performanceReportArrayList.add(customer);
                                        }

                                }

                                // A new layout manager and adapter are built on every response, so
                                // each resume rebinds the list from scratch rather than updating
                                // the previous adapter.
                                layoutManager = new LinearLayoutManager(getActivity());

                                performance_list.setLayoutManager(layoutManager);
                                performance_list.setHasFixedSize(true);

                                performanceReportAdapter = new RecyclerAdapterPerformanceReport(getActivity(), performanceReportArrayList);

                                performance_list.setAdapter(performanceReportAdapter);

                                performanceReportAdapter.notifyDataSetChanged();

                                pdialog.dismiss();

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });




        return performanceReportArrayList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the values here means the report reloads each time the fragment resumes, using
        // whatever user is stored at that moment.
        getUserType = UserPref.getUserPref().getUser_Type();
        getUser_Id = UserPref.getUserPref().getUserId();

        if (!Utils.isNetworkConnected())
        {
            DialogUtil.showNetworkError();
        }

        else
        {
            // The returned list is the one the callback fills, so the field keeps pointing at the
            // data the adapter shows.
            performanceReportArrayList=getPerformanceReport(getUserType,getUser_Id);
        }
    }


    /**
     * Forwards the URI only when a listener is set; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach keeps the fragment from calling into a host it is no
        // longer attached to.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
