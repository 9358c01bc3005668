/*
 * Shows the dashboard as a grid of ten tiles and opens the screen for whichever tile is tapped.
 * The title and icon arrays are handed to ISDDashboardGridAdapter, which calls back onItemClick
 * with the tapped title. That title becomes the header text and the fragment tag. The matching
 * fragment then replaces the content of R.id.frame and is added to the back stack, so back returns
 * to the grid, whose onResume restores the header.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.Activities.isd.adapter.ISDDashboardGridAdapter;
import com.galdarix.hmisempower.winit.Activities.isd.display.TopISDFragment;

public class ISDDashboardGrid extends Fragment implements ISDDashboardGridAdapter.GridListener{
    private String CurrentTAG="";
    private Main2Activity main2Activity;
    /**
     * Parallel to icons by index, so both arrays must keep the same length and order. Each string
     * must match a case in onItemClick exactly; a title without a case changes the header but
     * opens nothing.
     */
    private final String[] title = {"My Performance Report","Sellout","Sellout Segment Wise","TOP ISDs","Productivity","Display","Consumer Finance Offer","Salary Detail","Summary Dashboard","Incentive Performance"};
    private final int[] icons = {R.drawable.ic_performance,R.drawable.ic_action_sales,R.drawable.sellout_segmentwise,R.drawable.topisd,R.drawable.ic_performance,R.drawable.ic_display_details,R.drawable.ic_offer,R.drawable.salary,R.drawable.ic_dashboard_graph,R.drawable.ic_performance};
    public ISDDashboardGrid() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_my_dashboard, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        main2Activity.setPreviousAppBar();
        RecyclerView rv_dasboard=view.findViewById(R.id.rv_dasboard);
        rv_dasboard.setAdapter(new ISDDashboardGridAdapter(this,title,icons));
    }
    @Override
    public void onItemClick(String title) {
        main2Activity.tv_title.setText(title);
        // loadSelectedFragment reads CurrentTAG as the fragment tag, so it must be set before the
        // switch. For example, tapping "Sellout" tags the new ISDSelloutFragment as "Sellout".
        CurrentTAG=title;
        switch (title){
            case "My Performance Report":
                loadSelectedFragment(new ISDPerformanceFragmentnew());
                break;
            case "Sellout":
                loadSelectedFragment(new ISDSelloutFragment());
                break;

            case "Sellout Segment Wise":
                loadSelectedFragment(new ISDSelloutClassificationWise());
                break;
            case "TOP ISDs":
                loadSelectedFragment(new TopISDFragment());
                break;

            case "Productivity":
                loadSelectedFragment(new ISDProductivityFragment());
                break;
            case "Display":
                loadSelectedFragment(new ISDDisplaySummary());
                break;
            case "Consumer Finance Offer":
                loadSelectedFragment(new ISDConsumerFinance());
                break;
            case "Salary Detail":
                loadSelectedFragment(new ISDSalaryFragment());
                break;
            case "Summary Dashboard":
                loadSelectedFragment(new IsdMyDashboardFragment());
                break;
            case "Incentive Performance":
                loadSelectedFragment(new IncentiveFragment());
                break;
        }
    }
    /**
     * Replaces the grid with a fade and adds the change to the back stack, so back restores the
     * grid. commitAllowingStateLoss lets the commit go through even after the activity has saved
     * its state.
     */
    private void loadSelectedFragment(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame, fragment, CurrentTAG).addToBackStack("");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * onItemClick overwrote the header with the tile title, so returning to the grid resets it
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        main2Activity.tv_title.setText("My Dashboard");
    }
}
