/*
 * Shows one tab's list of team results for the current month. The API method name and dealer id
 * come through the constructor and are also written to the arguments bundle, which onViewCreated
 * reads back, so they survive recreation through the empty constructor. onViewCreated shows a
 * progress dialog and calls loadData, which posts getApiData1 to the UI thread. The GET reply is
 * parsed with Gson into MyTeamClickDo, and setAdapterNew binds its myTeamsClicks list to the
 * RecyclerView.
 */
package com.galdarix.hmisempower.fragment.bme;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.adapters.MyteamResultAdapter;
import com.galdarix.hmisempower.winit.dataobject.MyTeamClickDo;
import com.galdarix.hmisempower.winit.dataobject.MyTeamsClick;
import com.galdarix.hmisempower.winit.fragments.TrainingUserParticipatedListFragment;
import com.galdarix.hmisempower.winit.listeners.OnSelectedMyTeamListener;

import java.util.ArrayList;
import java.util.Calendar;

public class MyTeamBMEUserWiseListFragment extends Fragment implements OnSelectedMyTeamListener {

   Main2Activity main2Activity;
   RecyclerView rvTrainingList;
   MyteamResultAdapter myteamResultAdapter;
   RecyclerView.LayoutManager layoutManager;
   ArrayList<MyTeamsClick> arrayList;
   ProgressDialog loading;
   String API="";
   int DealerID=0;
   /**
    * Replaced by each parsed reply; setAdapterNew reads its myTeamsClicks list.
    */
   MyTeamClickDo myTeamClickDo=new MyTeamClickDo();

   TrainingUserParticipatedListFragment participatedUsersFragment;

   /**
    * The values go both into fields and into the arguments, because only the arguments bundle is
    * kept when the system recreates the fragment.
    */
   public MyTeamBMEUserWiseListFragment(String API, int dealer_Id) {
      this.API=API;
      this.DealerID=dealer_Id;
      Bundle args=new Bundle();
      args.putString("API",API);
      args.putInt("DealerID",dealer_Id);
      setArguments(args);
   }

   public MyTeamBMEUserWiseListFragment() {
   }

   public MyTeamBMEUserWiseListFragment(ArrayList<MyTeamsClick> arr) {
      this.arrayList = arr;
   }



   @SuppressLint("MissingInflatedId")
   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.training_count_userwise_list,container,false);
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      main2Activity = (Main2Activity) requireActivity();
      main2Activity.hideHeaderAndMenu();

      rvTrainingList =  (RecyclerView) view.findViewById(R.id.rvTrainingList);
      if (getArguments() != null) {
         // The current field values serve as defaults, so a key missing from the bundle keeps what
         // the constructor set.
         API = getArguments().getString("API", API);
         DealerID = getArguments().getInt("DealerID", DealerID);
      }

      // Dismissed by the request's listener on either the response path or the error path.
      loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);


      loadData();
   }

   private void loadData() {

      synchronized ("Options"){
         // The new thread only posts getApiData1 back to the UI thread, so the request is built on
         // the main thread after onViewCreated has returned.
         Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
               requireActivity().runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     getApiData1();
                  }
               });
            }
         });
         thread.start();
      }



   }

   private void getApiData1() {
      final Calendar cal = Calendar.getInstance();
      // Calendar.MONTH counts from zero, so one is added: in March MONTH is 2 and the request
      // sends Month=3.
      int currentMonth =  cal.get(Calendar.MONTH)+1;
      AndroidNetworking.initialize(getActivity());

      // The logged URL always shows DealerId=0 and is built before "()" is stripped, so it can
      // differ from the URL actually requested.
      Log.e(API,"REQUEST: "+"https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + API + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + 0 + "&Year=" + cal.get(Calendar.YEAR) + "&Month=" + currentMonth);

      // Every "()" in the method name is removed, and the shortened name stays in API for later
      // calls.
      if(API.contains("()")){
         API = API.replace("()","");
      }
      AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + API + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + DealerID + "&Year=" + cal.get(Calendar.YEAR) + "&Month=" + currentMonth)
              .setTag("Test")
              .setPriority(Priority.LOW)
              .build()
              .getAsString(new StringRequestListener() {
                 @SuppressLint("SetTextI18n")
                 @Override
                 public void onResponse(String response) {
                    // An answer that comes after the page has gone is dropped.
                    if (getView() == null)
                       return;
                    if (response != null) {
                       Gson gson = new Gson();
                       // Gson maps the JSON text onto MyTeamClickDo; an empty body gives null,
                       // which skips the adapter step but still dismisses the dialog.
                       myTeamClickDo= gson.fromJson(response, MyTeamClickDo.class);

                       if(myTeamClickDo!=null){
                          requireActivity().runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                setAdapterNew();
                             }
                          });

                       }
                       loading.dismiss();
                    }
                 }
                 @SuppressLint("SetTextI18n")
                 @Override
                 public void onError(ANError anError) {

                    DialogUtil.showServerError();
                    if (loading!=null && loading.isShowing()){
                       loading.dismiss();
                    }
                 }
              });
   }

   /**
    * Both branches build a new MyteamResultAdapter over the latest myTeamsClicks with this
    * fragment as its listener, so each reply replaces the whole list, and a new
    * LinearLayoutManager is set each time.
    */
   private void setAdapterNew() {
      if (myteamResultAdapter == null){
         myteamResultAdapter= new MyteamResultAdapter(requireContext(),this,myTeamClickDo.myTeamsClicks);
      }
      else {
         myteamResultAdapter= new MyteamResultAdapter(requireContext(),this,myTeamClickDo.myTeamsClicks);
      }

      layoutManager = new LinearLayoutManager(requireContext());
      rvTrainingList.setLayoutManager(layoutManager);
      rvTrainingList.setHasFixedSize(true);
      rvTrainingList.setAdapter(myteamResultAdapter);
   }

   /**
    * Selections reported by the adapter arrive here and are ignored.
    */
   @Override
   public void onOptionSelected(MyTeamsClick mMyTeamsClick) {

   }

}
