/*
 * Hosts a two-page pager, with the list on page 0 and the map on page 1, and two text views acting
 * as tabs above it. Tapping a tab view moves the pager and recolors both views; swiping the pager
 * reaches onPageSelected, which applies the same colors, so the highlight and the visible page
 * stay in step. It also registers a listener on MyTeamListAdapter so that tapping a team-list row
 * opens SalesmanIndividualPerformance through loadSelectedFragment. onResume switches the host's
 * toolbar to a back-button layout titled for this screen.
 */
package com.galdarix.hmisempower.fragment.supervisor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.supervisor.adapter.MyTeamListAdapter;

public class WhereIsMyTeamFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    private static final String TAG = "MainActivity";
    private TextView list;
    private TextView map;
    private ViewPager viewPager;
    private Main2Activity main2Activity;
    /**
     * Tag given to the fragment that loadSelectedFragment places in R.id.frame.
     */
    String CurrentTAG = "WhereIsMyTeamFragment";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_where_is_my_team, container, false);
        // The cast requires the host to be Main2Activity and fails otherwise; loadSelectedFragment
        // and onResume both use this reference.
        main2Activity = (Main2Activity) getActivity();

        // setListener is called on the class, not on an adapter instance, so the listener applies
        // to every MyTeamListAdapter and is replaced each time this view is created; it holds a
        // reference to this fragment.
        MyTeamListAdapter.setListener(new MyTeamListAdapter.MyTeamListAdapterListener(){
            @Override
            public void onClick() {
                loadSelectedFragment(new SalesmanIndividualPerformance());

            }
        });

        viewPager = view.findViewById(R.id.pager);
        list = view.findViewById(R.id.list);
        map = view.findViewById(R.id.map);

        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                list.setTextColor(getActivity().getResources().getColor(R.color.white));
                map.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                map.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                // Page 0 is the list page.
                viewPager.setCurrentItem(0);
            }
        });

        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                map.setTextColor(getActivity().getResources().getColor(R.color.white));
                list.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                list.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                // Page 1 is the map page.
                viewPager.setCurrentItem(1);
            }
        });
        // The child fragment manager ties the pager's page fragments to this fragment's lifecycle
        // rather than to the activity's.
        FragmentManager fm = getChildFragmentManager();
        Pager adapter = new Pager(fm);

        viewPager.setAdapter(adapter);

        // Opens on the list page.
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave both colors unchanged.
                if (position == 0) {
                    list.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                    list.setTextColor(getActivity().getResources().getColor(R.color.white));
                    map.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    map.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));

                } else if (position == 1) {
                    map.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                    map.setTextColor(getActivity().getResources().getColor(R.color.white));
                    list.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    list.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return view;
    }

    /**
     * Follows the same steps as SupervisorFragment's loadSelectedFragment: it hides two host
     * icons, fades the new fragment into R.id.frame, and adds it to the back stack so Back returns
     * here.
     */
    private void loadSelectedFragment(Fragment selectedFragment) {
        main2Activity.iv_info.setVisibility(View.GONE);
        main2Activity.iv_asm_sort.setVisibility(View.GONE);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        selectedFragment.setArguments(new Bundle());
        transaction.replace(R.id.frame, selectedFragment, CurrentTAG).addToBackStack("");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after Back from the pushed fragment, so
        // the toolbar is reset each time.
        main2Activity.iv_back.setVisibility(View.VISIBLE);
        main2Activity.iv_menu.setVisibility(View.GONE);
        main2Activity.tv_title.setText("Where is my team");
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab position maps directly to pager page, with 0 for the list and 1 for the map.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


}
