/*
 * A dashboard grid for the SOC role that opens a report screen for the tapped item. The adapter
 * calls back `onItemClick` with the item's label. That label sets the toolbar title and the
 * transaction tag, and picks which fragment to load. The user id comes from the "UserId" argument,
 * or from the logged-in user when there are no arguments. It is passed to every report screen
 * opened from here. The window is marked secure so this screen can't be captured.
 */
package com.galdarix.hmisempower.fragment.soc;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.AR_OD_Dealer_Wise;
import com.galdarix.hmisempower.fragment.asm.ASM_Dealer_Wise_Summary;
import com.galdarix.hmisempower.fragment.asm.Ar_Od_Collection;
import com.galdarix.hmisempower.fragment.asm.SalelnDasboard;
import com.galdarix.hmisempower.fragment.regional_trainer.IsdAttendanceFragment;
import com.galdarix.hmisempower.fragment.regional_trainer.RTIsdTodayAttendanceFragment;
import com.galdarix.hmisempower.fragment.regional_trainer.RTSaleOutDasboard;
import com.galdarix.hmisempower.fragment.soc.adapters.My_SOC_Dasboard_Adapter;

public class MySOCDashboard extends Fragment implements My_SOC_Dasboard_Adapter.GridListener{
    RecyclerView rv_asm_dashboard;
	Main2Activity main2Activity;
	/**
	 * `CurrentTAG` keeps the label last tapped, for use as the fragment tag. `userId` is the id
	 * forwarded to each report.
	 */
	String CurrentTAG = "",userId="";

	public MySOCDashboard() {
        // Required empty public constructor
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_dashboard, container, false);
    }

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The host must be `Main2Activity`; any other activity makes this cast throw.
		main2Activity = (Main2Activity) requireActivity();
		main2Activity.hideHeaderAndMenu();
		main2Activity.setPreviousAppBar();
		// Blocks screenshots on the window; the ISD stand list clears this flag again.
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		rv_asm_dashboard = view.findViewById(R.id.rv_dasboard);
		My_SOC_Dasboard_Adapter my_soc_dasboard_adapter = new My_SOC_Dasboard_Adapter(this);
		rv_asm_dashboard.setAdapter(my_soc_dasboard_adapter);

		// A supplied "UserId" argument takes precedence over the logged-in user.
		if (getArguments() != null) {
			userId = getArguments().getString("UserId");
			Log.d("MyApp", "onViewCreated: "+userId);
		}
		else
			userId=UserPref.i().getUserId();
	}

	/**
	 * Labels are matched by exact string, so they must equal the adapter's labels character for
	 * character. An unmatched label still changes the title and `CurrentTAG` but loads nothing.
	 */
	@Override
    public void onItemClick(String item)
	{
		((Main2Activity) getActivity()).tv_title.setText(item);
		CurrentTAG = item;
		switch (item)
		{
			case "ISD Sell-Out Report":
				RTSaleOutDasboard soc_saleout_dasboard = new RTSaleOutDasboard();
				loadSelectedFragment(soc_saleout_dasboard);
				break;
			case "ISD Performance Report":
				ISD_LIST_SOC_Fragment soc_performance_report = new ISD_LIST_SOC_Fragment(true);
				loadSelectedFragment(soc_performance_report);
				break;
			case "ISD Productivity":
				SOCIsdProductivity soc_productivity = new SOCIsdProductivity();
				loadSelectedFragment(soc_productivity);
				break;
			case "ISD Display Summary":
				SOCDisplaySummary soc_display_summary = new SOCDisplaySummary();
				loadSelectedFragment(soc_display_summary);
				break;
			case "PJP Performance":
				SOC_PJP_Performance soc_pjp_performance = new SOC_PJP_Performance();
				loadSelectedFragment(soc_pjp_performance);
				break;
			case "AR OD Collection Dealer Wise":
				AR_OD_Dealer_Wise ar_od_dealer_wise = new AR_OD_Dealer_Wise();
				loadSelectedFragment(ar_od_dealer_wise);
				break;
			case "AR / OD / Collection":
				Ar_Od_Collection ar_od_collection = new Ar_Od_Collection();
				loadSelectedFragment(ar_od_collection);
				break;
			case "ISD Today Attendance":
				RTIsdTodayAttendanceFragment soc_isd_attendance = new RTIsdTodayAttendanceFragment();
				loadSelectedFragment(soc_isd_attendance);
				break;
			case "ISD Monthly Attendance":
				IsdAttendanceFragment socAttendance = new IsdAttendanceFragment();
				loadSelectedFragment(socAttendance);
				break;
			case "Quiz Status":
				ISDSOCTestStatusFragment soc_quiz_report = new ISDSOCTestStatusFragment();
				loadSelectedFragment(soc_quiz_report);
				break;
			case "Sell-In Report Dealer Wise":
				ASM_Dealer_Wise_Summary asmdealerwisesummary = new ASM_Dealer_Wise_Summary();
				loadSelectedFragment(asmdealerwisesummary);
				break;
			case "Sell-In Report Over All":
				SalelnDasboard asmdealerwisesummary2 = new SalelnDasboard();
				loadSelectedFragment(asmdealerwisesummary2);
				break;





		}
	}

	private void loadSelectedFragment(Fragment fragment_selected)
	{
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		// Each target gets a new Bundle holding only "UserId", replacing any arguments it had.
		Bundle bundle = new Bundle();
		bundle.putString("UserId", userId);
		fragment_selected.setArguments(bundle);
		// The back stack entry lets Back return to the dashboard. `commitAllowingStateLoss` still
		// commits after the activity has saved its state, at the risk that this change is not
		// restored.
		transaction.replace(R.id.frame, fragment_selected,CurrentTAG).addToBackStack("");
		transaction.commitAllowingStateLoss();
	}

}
