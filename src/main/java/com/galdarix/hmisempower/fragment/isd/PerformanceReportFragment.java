/*
 * Shows a performance report as a scrolling list. Each time the fragment resumes it reads the
 * stored user type and id, checks connectivity, and sends an asynchronous GET. The JSON array in
 * the response becomes report rows for the RecyclerView. onCreateView must run first because it
 * binds performance_list, which the response callback fills. The progress dialog is a field shared
 * by the request method and its callbacks; it is dismissed on a parsed response, on a JSON error
 * and on a network error.
 */
package com.galdarix.hmisempower.fragment.isd;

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
    /**
     * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView.LayoutManager layoutManager;
    private Fragment fragment;
    private OnFragmentInteractionListener mListener;
    RecyclerView performance_list;
    /**
     * Replaced by a new list at the start of each request; the response callback appends to that
     * instance and hands it to a new adapter.
     */
    ArrayList<GetSetPerformanceReport> performanceReportArrayList = new ArrayList<>();
    RecyclerAdapterPerformanceReport performanceReportAdapter;
    /**
     * Kept in a field so the request callbacks can dismiss the dialog shown when the request
     * started.
     */
    ProgressDialog pdialog;
    private String mParam1;
    private String mParam2;
    /**
     * Refreshed from UserPref in both onCreateView and onResume, so a change of stored user is
     * picked up on the next resume.
     */
    String getUser_Id, getUserType;
    Context context;

    /**
     * Arguments travel in the Bundle so they are restored when the system recreates the fragment.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_performance_report, container, false);

        getUserType = UserPref.getUserPref().getUser_Type();
        getUser_Id = UserPref.getUserPref().getUserId();
        performance_list = view.findViewById(R.id.recycle_performance);
        return view;
    }


    /**
     * Starts the request and returns at once with the freshly created list, which is still empty
     * then; rows are added only when onResponse runs later. The user type and id are appended to
     * the query string exactly as given.
     */
    public ArrayList<GetSetPerformanceReport> getPerformanceReport(String UserType, String UserId) {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        performanceReportArrayList = new ArrayList<>();

        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadPerformanceData?"
                + "userType=" + UserType + "&userId=" + UserId)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        if (response != null) {
                            try {
                                Log.e("Response ", String.valueOf(response));
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // Objects carrying a Status key are treated as status entries
                                    // rather than data rows and are skipped, so a response holding
                                    // only a status object yields an empty list.
                                    if (!jsonObject.has("Status")) {
                                        //Fill Object
                                        final GetSetPerformanceReport model = new GetSetPerformanceReport();
                                        // getString throws JSONException if any of these five keys
                                        // is missing, which stops the loop and jumps to the catch,
                                        // so no list is installed and only a toast appears.
                                        model.setProductName(jsonObject.getString("ProductName"));
                                        model.setQuantity(jsonObject.getString("Quantity"));
                                        model.setTotalValue(jsonObject.getString("TotalValue"));
                                        model.setAcheivementQuantity(jsonObject.getString("AcheivementQuantity"));
                                        model.setAcheivementValue(jsonObject.getString("AcheivementValue"));

                                        //Add object into arraylist
                                        performanceReportArrayList.add(model);
                                    }
                                }
                                // The layout manager and adapter are rebuilt on every response
                                // rather than reused, so each fetch replaces the displayed list
                                // entirely.
                                layoutManager = new LinearLayoutManager(getActivity());
                                performance_list.setLayoutManager(layoutManager);
                                // Tells RecyclerView that adapter content changes do not alter the
                                // view's own size, letting it skip relayout of the view itself.
                                performance_list.setHasFixedSize(true);
                                performanceReportAdapter = new RecyclerAdapterPerformanceReport(getActivity(), performanceReportArrayList);
                                performance_list.setAdapter(performanceReportAdapter);
                                performanceReportAdapter.notifyDataSetChanged();

                                pdialog.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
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

        // Runs each time the fragment becomes visible, so the report is fetched again on every
        // return to this screen.
        getUserType = UserPref.getUserPref().getUser_Type();
        getUser_Id = UserPref.getUserPref().getUserId();

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {

            // The assignment stores the same list instance that getPerformanceReport has already
            // put in the field.
            performanceReportArrayList = getPerformanceReport(getUserType, getUser_Id);
        }

    }

    public void onButtonPressed(Uri uri) {
        // The listener is called only when non-null; onDetach clears it.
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
        // Dropping the listener on detach stops the fragment holding a reference to the host it
        // has left.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
