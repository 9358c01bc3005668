/*
 * Builds a supervisor dashboard with two ring-shaped pie charts filled from fixed arrays, a
 * Today/MTD pair of text views that swap highlight colors when tapped, and a button that swaps in
 * WhereIsMyTeamFragment. onCreateView sets every view field before any click handler can run, and
 * it assigns main2Activity from the host, which loadSelectedFragment needs. Both charts are filled
 * by addDataSet, which reads the shared yData and xData arrays. A password-change request posts
 * form values and shows the server's status in a toast.
 */
package com.galdarix.hmisempower.fragment.supervisor;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.utils.DialogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupervisorFragment extends Fragment {

    private static final String TAG = "MainActivit";
    Button whereIsMyTeamBtn;
    PieChart salesByValuePieChart,salesByVolumePieChart;
    Main2Activity main2Activity;
    private TextView today;
    private TextView mtd;
    String userId="";
    /**
     * Tag given to whatever fragment loadSelectedFragment puts into R.id.frame, so the fragment
     * manager can find it later under this name.
     */
    String CurrentTAG = "Supervisor";

    //CHART Values
    private final float[] yData = {75f,25f};
    /**
     * Labels paired with yData by index in addDataSet; both entries carry the same text.
     */
    private final String[] xData = {"Sales","Sales"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_supervisor, container, false);

        whereIsMyTeamBtn = view.findViewById(R.id.whereIsMyTeamBtn);
        // The cast requires the host to be Main2Activity and throws ClassCastException otherwise;
        // the reference is kept for the host icons that loadSelectedFragment hides.
        main2Activity = (Main2Activity) getActivity();

        today = view.findViewById(R.id.today);
        mtd = view.findViewById(R.id.mtd);

        // Tapping Today gives it a primary background and white text and sets MTD to the inverse;
        // the handler changes colors only and loads no data.
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                today.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                today.setTextColor(getActivity().getResources().getColor(R.color.white));
                mtd.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                mtd.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            }
        });

        // Mirror of the Today handler, highlighting MTD instead.
        mtd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtd.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                mtd.setTextColor(getActivity().getResources().getColor(R.color.white));
                today.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                today.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            }
        });

        whereIsMyTeamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectedFragment(new WhereIsMyTeamFragment());
            }
        });

        salesByValuePieChart=view.findViewById(R.id.salesByValuePieChart);
        salesByVolumePieChart=view.findViewById(R.id.salesByVolumePieChart);

        //salesByValuePieChart
        salesByValuePieChart.setRotationEnabled(true);
        // A hole of 60 percent of the radius turns the pie into a ring, with the center text drawn
        // inside it.
        salesByValuePieChart.setHoleRadius(60f);
        // Alpha 0 hides the translucent band the library draws around the hole.
        salesByValuePieChart.setTransparentCircleAlpha(0);
        // The center label is a fixed string and is not computed from yData.
        salesByValuePieChart.setCenterText("75%");
        salesByValuePieChart.setCenterTextSize(10);
        // Hides the per-slice label text.
        salesByValuePieChart.setDrawEntryLabels(false);
        salesByValuePieChart.setDescription(null);
        Legend legend = salesByValuePieChart.getLegend();
        legend.setEnabled(false);

        addDataSet(salesByValuePieChart);

        //salesByVolumePieChart
        salesByVolumePieChart.setRotationEnabled(true);
        salesByVolumePieChart.setHoleRadius(60f);
        salesByVolumePieChart.setTransparentCircleAlpha(0);
        salesByVolumePieChart.setCenterText("75%");
        salesByVolumePieChart.setCenterTextSize(10);
        salesByVolumePieChart.setDrawEntryLabels(false);
        salesByVolumePieChart.setDescription(null);
        Legend volumeLegen = salesByVolumePieChart.getLegend();
        volumeLegen.setEnabled(false);

        addDataSet(salesByVolumePieChart);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a two-slice data set from yData and xData and attaches it to the chart passed in; the
     * parameter name shadows nothing in the caller, so the same method serves both charts. setData
     * replaces any data the chart held, and invalidate() makes it redraw with the new data.
     */
    private void addDataSet(PieChart salesByValuePieChart) {
        Log.d(TAG, "addDataSet: started");
        ArrayList<PieEntry> yEntrys = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();

        for(int i = 0; i < yData.length; i++){
            // The modulo keeps the label index inside xData if yData ever has more values; with
            // two of each, i % 2 equals i, giving entries (75, "Sales") and (25, "Sales").
            yEntrys.add(new PieEntry(yData[i] , xData[i % xData.length]));
        }

        for(int i = 0; i < xData.length; i++){
            xEntrys.add(xData[i]);
        }

        //create the data set
        PieDataSet pieDataSet = new PieDataSet(yEntrys, "Sales");
        pieDataSet.setSliceSpace(2);
        // A text size of 0 keeps numeric values from being drawn on the slices.
        pieDataSet.setValueTextSize(0);


        //add colors to dataset
        ArrayList<Integer> colors = new ArrayList<>();
        // Colors apply to slices in entry order, so the 75 slice is blue and the 25 slice gray.
        colors.add(Color.BLUE);
        colors.add(Color.GRAY);

        pieDataSet.setColors(colors);

        //add legend to chart
        pieDataSet.setSliceSpace(1);
        Legend legend = salesByValuePieChart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);

        //create pie data object
        PieData pieData = new PieData(pieDataSet);
        salesByValuePieChart.setData(pieData);
        salesByValuePieChart.invalidate();

    }

    /**
     * Replaces the content of R.id.frame with the given fragment using a fade, after hiding two of
     * the host's icons; adding the transaction to the back stack lets Back bring this screen back.
     */
    private void loadSelectedFragment(Fragment selectedFragment) {
        main2Activity.iv_info.setVisibility(View.GONE);
        main2Activity.iv_asm_sort.setVisibility(View.GONE);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Gives the new fragment an empty arguments bundle, so getArguments() inside it returns
        // non-null.
        selectedFragment.setArguments(new Bundle());
        transaction.replace(R.id.frame, selectedFragment, CurrentTAG).addToBackStack("");
        // Commits even if the host's state was already saved, so the change may be lost if the
        // activity is later recreated from that saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * This sends a POST request with the values in its form body. A null userId is sent as
     * "null" by String.valueOf.
     */
    private void ChangePassword(Integer userId, String Currentpwd, String newPwd){
        // initialize is called again on each request, before the request is built.
        AndroidNetworking.initialize(getActivity());
        // Shows a non-cancelable dialog while the request runs; each callback path below dismisses
        // it.
        final ProgressDialog loading = ProgressDialog.show(getContext(),"LOADING...","PLEASE WAIT...",false,false);
        // body values are encoded by the request builder
        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdatePassword")
                .addBodyParameter("User_ID", String.valueOf(userId))
                .addBodyParameter("CurrPassword", String.valueOf(Currentpwd))
                .addBodyParameter("NewPassword", String.valueOf(newPwd))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            // Only the first array element is read; an empty array or a missing
                            // "Status1" key throws JSONException, whose message is shown as a
                            // toast instead.
                            JSONObject obj = response.getJSONObject(0);
                            Toast.makeText(getActivity(), obj.getString("Status1"), Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // Network or HTTP failures show the shared server-error dialog instead of
                        // a toast.
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });


    }
}
