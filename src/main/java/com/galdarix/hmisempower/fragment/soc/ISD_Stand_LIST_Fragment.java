/*
 * Shows the stands linked to one ISD, lets the user narrow them with a search box, and opens a
 * stand's details when it is tapped. The `isd_id` argument is posted to a web service, and the
 * JSON array that comes back is parsed with Gson into `standModelList`. That list stays the full,
 * unfiltered source: the search listeners build subsets from it and hand them to the adapter's
 * `filter`. `setAdapter` decides between an empty list and the real one. `onItemClick` swaps in
 * `StandDeatailsFragment` with the chosen stand.
 */
package com.galdarix.hmisempower.fragment.soc;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.soc.adapters.ISD_StandsAdapter;
import com.galdarix.hmisempower.fragment.soc.model.StandModel;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ISD_Stand_LIST_Fragment extends Fragment implements ISD_StandsAdapter.SOCISDListener
{

	RecyclerView rv_isd;
	ISD_StandsAdapter addSaleoutAdapter;
	SearchView search_view;
	List<StandModel> standModelList = new ArrayList<>();
	/**
	 * `isdId` starts as "" and is replaced by the `isd_id` argument; it is the value posted as
	 * `userId`.
	 */
	String isdId = "",isdDealerId="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_isd__list_, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Clears the screenshot-blocking flag that `MySOCDashboard` sets on the same window, so
		// this screen can be captured.
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		rv_isd = view.findViewById(R.id.rv_isd);
		// With no arguments, `getArguments()` returns null and the `getString` call throws; the
		// catch keeps the fragment alive with `isdId` still "".
		try
		{

			Bundle bundle = getArguments();
			isdId = bundle.getString("isd_id");
			isdDealerId = bundle.getString("isdDealerId");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Offline, no request is made, so the adapter stays null and the list stays empty; the
		// search listeners are still attached below.
		if (!Utils.isNetworkConnected())
		{
			DialogUtil.showNetworkError();
		}
		else
		getStands();
		search_view = view.findViewById(R.id.search_view);
		search_view.setOnCloseListener(new SearchView.OnCloseListener()
		{
			@Override
			public boolean onClose()
			{
				// The adapter exists only after a response arrives, so closing the search before
				// then must not touch it.
				if (addSaleoutAdapter != null)
					addSaleoutAdapter.filter(standModelList);
				return false;
			}
		});
		search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener()
		{
			@Override
			public boolean onQueryTextSubmit(String query)
			{
				// Submitting an empty query restores the full list.
				if (query.equals("")) {
					addSaleoutAdapter.filter(standModelList);
				}

				return false;
			}

			@Override
			public boolean onQueryTextChange(String query)
			{
				try {
					List<StandModel> filteredModelList = new ArrayList<StandModel>();
					List<StandModel> filteredNewList = new ArrayList<StandModel>();
					// Matching is a case-insensitive substring test on `StandModel.toString()`.
					// For example, "abc" keeps an item whose text is "Stand ABC", and "" keeps
					// every item. Any exception, such as a null adapter before loading, is caught
					// and the list is left as it was.
					for (int i = 0; i < standModelList.size(); i++) {
						StandModel student = standModelList.get(i);
						String standname = standModelList.get(i).toString();
						if (standname.toLowerCase().contains(query.toLowerCase())) {
							filteredModelList.add(student);

						}
					}
					for (int i = 0; i < filteredModelList.size(); i++) {
						filteredNewList.add(filteredModelList.get(i));

					}

					addSaleoutAdapter.filter(filteredNewList);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				return false;
			}
		});


	}

	public void getStands()
	{

		AndroidNetworking.enableLogging();
		Log.d("Response:", "https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSTANDOUNCHListISDWISE?userId="+isdId);

		// The dialog can't be cancelled by the user, so each callback below must dismiss it.
		final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
		AndroidNetworking.post("https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSTANDOUNCHListISDWISE")
				.setPriority(Priority.LOW)
				.addBodyParameter("userId",isdId)
				.build()
				.getAsJSONArray(new JSONArrayRequestListener() {
					@Override
					public void onResponse(JSONArray response) {

						loading.dismiss();


						Log.d("Response: JSON: ",String.valueOf(response));

						Type type = new TypeToken<List<StandModel>>() {
						}.getType();
						// Replacing the field makes later searches filter the freshly loaded data.
						standModelList = new Gson().fromJson(String.valueOf(response), type);
						Log.d("Response: JSON: ",String.valueOf(standModelList));
						setAdapter(standModelList);

					}

					@Override
					public void onError(ANError error) {
						DialogUtil.showServerError();
						loading.dismiss();


					}
				});
	}

	private void setAdapter(List<StandModel> list)
	{
		// The server reports "nothing found" as a first element whose status equals "No DATA
		// FOUND..." in any case. In that case the adapter gets an empty list and the search box is
		// hidden.
		if (list.get(0).getStatus().toUpperCase().equalsIgnoreCase("No DATA FOUND..."))
		{
			addSaleoutAdapter=new ISD_StandsAdapter(getActivity(),this,new ArrayList<StandModel>());
			rv_isd.setAdapter(addSaleoutAdapter);
			search_view.setVisibility(View.GONE);
		}
		else
		{
			addSaleoutAdapter=new ISD_StandsAdapter(getActivity(),this,list);
			rv_isd.setAdapter(addSaleoutAdapter);
		}


	}

	@Override
	public void onItemClick(StandModel standModel)
	{
		// The stand travels as a Serializable under "standModel". Adding the transaction to the
		// back stack lets Back return to this list.
		StandDeatailsFragment addSaleoutFragment = new StandDeatailsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("standModel",standModel);
		addSaleoutFragment.setArguments(bundle);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frame, addSaleoutFragment, "standDetailsFragment");
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
