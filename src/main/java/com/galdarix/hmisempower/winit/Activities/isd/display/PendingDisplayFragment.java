/*
 * Shows four collapsible lists of display statuses (demo, star, normal and stand) for the
 * logged-in user. On each resume with the network up, onResume calls the four loaders in turn.
 * Each loader resets its list, starts its own GET with the user name and returns at once. Its
 * callback later parses the JSON rows into GetSetDisplayStatus objects and binds a new adapter to
 * the matching RecyclerView. Nothing orders the four callbacks, and they all share one progress
 * dialog that only getDemo creates.
 */
package com.galdarix.hmisempower.winit.Activities.isd.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetDisplayStatus;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterDemoModel;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterNormalModel;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterStandModel;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterStarModel;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Shows the pending status of the demo, star, normal and stand displays//
public class PendingDisplayFragment extends Fragment {
    /**
     * Each section has a list container plus a down/up button pair, and the click handlers keep
     * only one button of each pair visible.
     */
    LinearLayout drop_menulist_DM,drop_menulist_SDS,drop_menulist_NDS,drop_menulist_Stand;
    Button Btndropdown_DM,Btndropup_DM;
    Button Btndropdown_SDS,Btndropup_SDS;
    Button Btndropdown_NDS,Btndropup_NDS;
    Button Btndropdown_Stand,Btndropup_Stand;
    private Fragment fragment;
    /**
     * Created only in getDemo; the other loaders' callbacks dismiss whatever dialog getDemo last
     * assigned, so this is null if one of them runs before getDemo has ever been called.
     */
    ProgressDialog pdialog;
    Context context;

    RecyclerView demodetails_list , stardetails_list, normaldetails_list, standdetails_list;
    /**
     * Shared slot that each success callback overwrites. Each callback creates a fresh
     * LinearLayoutManager because one layout manager cannot be attached to two RecyclerViews.
     */
    RecyclerView.LayoutManager layoutManager;
    RecyclerAdapterDemoModel demoDetailsAdapter;
    RecyclerAdapterStarModel starDetailsAdapter;
    RecyclerAdapterNormalModel normalDetailsAdapter;
    RecyclerAdapterStandModel standDetailsAdapter;

    Main2Activity main2Activity;

    /**
     * The loaders replace these lists with new ones on every resume. An adapter built earlier
     * keeps pointing at the old list until the new response binds a fresh adapter.
     */
    ArrayList<GetSetDisplayStatus> demoArrayList = new ArrayList<>();
    ArrayList<GetSetDisplayStatus> starArrayList = new ArrayList<>();
    ArrayList<GetSetDisplayStatus> normalArrayList = new ArrayList<>();
    ArrayList<GetSetDisplayStatus> standArrayList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.isd_fragment_display_pending, container, false);
        demodetails_list = v.findViewById(R.id.recycle_demodetails);
        stardetails_list = v.findViewById(R.id.recycle_stardetails);
        normaldetails_list = v.findViewById(R.id.recycle_normaldetails);
        standdetails_list = v.findViewById(R.id.recycle_standdetails);

        Main2Activity activity = (Main2Activity) getActivity();
        activity.hideHeaderAndMenu();
        // The title is the fragment's tag, set by the transaction that opened it. From
        // DisplayGridFragment's grid that is "Pending Display Status".
        activity.tv_title.setText(getTag());


        //DropDown Button for demo model details
        Btndropdown_DM=v.findViewById(R.id.Btndropdown_DM);
        Btndropup_DM=v.findViewById(R.id.Btndropup_DM);
        drop_menulist_DM =v.findViewById(R.id.drop_menulist_ce);
        // Starting state: only the down button shows, and the layout decides whether the list
        // container starts visible.
        Btndropup_DM.setVisibility(View.GONE);
        Btndropdown_DM.setVisibility(View.VISIBLE);
        Btndropdown_DM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Expanding shows the list and swaps the down button for the up one; the up
                // handler below reverses all three changes.
                drop_menulist_DM.setVisibility(View.VISIBLE);
                Btndropup_DM.setVisibility(View.VISIBLE);
                Btndropdown_DM.setVisibility(View.GONE);
            }
        });
        Btndropup_DM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drop_menulist_DM.setVisibility(View.GONE);
                Btndropdown_DM.setVisibility(View.VISIBLE);
                Btndropup_DM.setVisibility(View.GONE);
            }
        });


        //DropDown Button for star model details
        Btndropdown_SDS=v.findViewById(R.id.Btndropdown_SDS);
        // Star section, with the same toggle pattern as the demo section.
        Btndropup_SDS=v.findViewById(R.id.Btndropup_SDS);
        drop_menulist_SDS =v.findViewById(R.id.drop_menulist_SDS);
        Btndropup_SDS.setVisibility(View.GONE);
        Btndropdown_SDS.setVisibility(View.VISIBLE);
        Btndropdown_SDS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drop_menulist_SDS.setVisibility(View.VISIBLE);
                Btndropup_SDS.setVisibility(View.VISIBLE);
                Btndropdown_SDS.setVisibility(View.GONE);
            }
        });
        Btndropup_SDS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drop_menulist_SDS.setVisibility(View.GONE);
                Btndropdown_SDS.setVisibility(View.VISIBLE);
                Btndropup_SDS.setVisibility(View.GONE);
            }
        });


        //DropDown Button for normal model details
        Btndropdown_NDS=v.findViewById(R.id.Btndropdown_NDS);
        // Normal section, with the same toggle pattern.
        Btndropup_NDS=v.findViewById(R.id.Btndropup_NDS);
        drop_menulist_NDS =v.findViewById(R.id.drop_menulist_NDS);
        Btndropup_NDS.setVisibility(View.GONE);
        Btndropdown_NDS.setVisibility(View.VISIBLE);
        Btndropdown_NDS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drop_menulist_NDS.setVisibility(View.VISIBLE);
                Btndropup_NDS.setVisibility(View.VISIBLE);
                Btndropdown_NDS.setVisibility(View.GONE);
            }
        });
        Btndropup_NDS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drop_menulist_NDS.setVisibility(View.GONE);
                Btndropdown_NDS.setVisibility(View.VISIBLE);
                Btndropup_NDS.setVisibility(View.GONE);
            }
        });

        //DropDown Button for stand details
        Btndropdown_Stand=v.findViewById(R.id.Btndropdown_Stand);
        // Stand section, with the same toggle pattern.
        Btndropup_Stand=v.findViewById(R.id.Btndropup_Stand);
        drop_menulist_Stand =v.findViewById(R.id.drop_menulist_Stand);
        Btndropup_Stand.setVisibility(View.GONE);
        Btndropdown_Stand.setVisibility(View.VISIBLE);
        Btndropdown_Stand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drop_menulist_Stand.setVisibility(View.VISIBLE);
                Btndropup_Stand.setVisibility(View.VISIBLE);
                Btndropdown_Stand.setVisibility(View.GONE);
            }
        });
        Btndropup_Stand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drop_menulist_Stand.setVisibility(View.GONE);
                Btndropdown_Stand.setVisibility(View.VISIBLE);
                Btndropup_Stand.setVisibility(View.GONE);
            }
        });


        return v;
    }


    /**
     * Opens the shared progress dialog, then requests the demo rows for memberid. The list is
     * returned before the request completes, and the callback adds rows to that same object
     * afterward.
     */
    public ArrayList<GetSetDisplayStatus> getDemo(String memberid) {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        demoArrayList  = new ArrayList<>();
        // The GET runs asynchronously with userName as its only query parameter. All four loaders
        // use the tag "Customer", so cancelling requests by that tag stops them together.
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDemoModelDetails")
                .addQueryParameter("userName",memberid)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // An answer that comes after the screen has gone is dropped, as its dialog
                        // and views went with it.
                        if (getView() == null)
                            return;
                        // A null response leaves the list and its RecyclerView untouched.
                        if (response != null) {

                            try {
                                Log.d("Response ", String.valueOf(response));
                                // Each element must be an object with "Category" and "Status". A
                                // missing key throws JSONException, which skips the binding below:
                                // the rows parsed so far stay in the list but are not shown.
                                // Example: [{"Category":"A","Status":"B"}] yields one row with
                                // category A and status B.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    GetSetDisplayStatus demoModel  =  new GetSetDisplayStatus();
                                    demoModel.setCategory(jsonObject.getString("Category"));
                                    demoModel.setStatus(jsonObject.getString("Status"));
                                    demoArrayList.add(demoModel);
                                }
                                // Binding waits until the whole array has parsed, so the adapter
                                // starts with the complete list.
                                layoutManager = new LinearLayoutManager(getActivity());
                                demodetails_list.setLayoutManager(layoutManager);
                                // Tells RecyclerView that adapter changes do not change its own
                                // size, so it can skip some layout passes when items change.
                                demodetails_list.setHasFixedSize(true);
                                demoDetailsAdapter = new RecyclerAdapterDemoModel(getActivity(), demoArrayList);
                                demodetails_list.setAdapter(demoDetailsAdapter);
                                demoDetailsAdapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                // A parse error shows the parser's message and closes the shared
                                // dialog, even if other requests are still loading.
                                Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        if (getView() == null)
                            return;
                        // A network or HTTP failure shows the server error dialog and closes the
                        // shared progress dialog. Because there are four requests, one failure
                        // ends the wait for all of them.
                        DialogUtil.showServerError();
                        pdialog.dismiss();

                    }
                });
        return demoArrayList;
    }





    /**
     * Same flow as getDemo, but it opens no dialog of its own and also stores "Classification" in
     * each row.
     */
    public ArrayList<GetSetDisplayStatus> getStar(String memberid) {

        starArrayList  = new ArrayList<>();
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadStarModelDetails")
                .addQueryParameter("userName",memberid)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (getView() == null)
                            return;
                        if (response != null) {

                            try {
                                Log.d("Response ", String.valueOf(response));
                                // Star rows need "Category", "Classification" and "Status".
                                // Example: [{"Category":"A","Classification":"B","Status":"C"}]
                                // becomes one row with those three values.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    GetSetDisplayStatus starModel  =  new GetSetDisplayStatus();
                                    starModel.setCategory(jsonObject.getString("Category"));
                                    starModel.setClassification(jsonObject.getString("Classification"));
                                    starModel.setStatus(jsonObject.getString("Status"));
                                    starArrayList.add(starModel);
                                }
                                layoutManager = new LinearLayoutManager(getActivity());
                                stardetails_list.setLayoutManager(layoutManager);
                                stardetails_list.setHasFixedSize(true);
                                starDetailsAdapter = new RecyclerAdapterStarModel(getActivity(), starArrayList);
                                stardetails_list.setAdapter(starDetailsAdapter);
                                // As with the demo list, a successful star reply leaves the
                                // progress dialog open.
                                starDetailsAdapter.notifyDataSetChanged();


                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        if (getView() == null)
                            return;
                        DialogUtil.showServerError();
                        pdialog.dismiss();

                    }
                });
        // Returned right away, as in getDemo, before the callback has added any row.
        return starArrayList;
    }

    /**
     * Same flow as getStar for normal rows, using its own RecyclerView and adapter type.
     */
    public ArrayList<GetSetDisplayStatus> getNormal(String memberid) {

        normalArrayList  = new ArrayList<>();
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadNormalModelDetails")
                .addQueryParameter("userName",memberid)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (getView() == null)
                            return;
                        if (response != null) {
                            try {
                                Log.d("Response ", String.valueOf(response));
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    GetSetDisplayStatus normalModel  =  new GetSetDisplayStatus();
                                    normalModel.setCategory(jsonObject.getString("Category"));
                                    normalModel.setClassification(jsonObject.getString("Classification"));
                                    normalModel.setStatus(jsonObject.getString("Status"));
                                    normalArrayList.add(normalModel);
                                }
                                layoutManager = new LinearLayoutManager(getActivity());
                                normaldetails_list.setLayoutManager(layoutManager);
                                normaldetails_list.setHasFixedSize(true);
                                normalDetailsAdapter = new RecyclerAdapterNormalModel(getActivity(), normalArrayList);
                                normaldetails_list.setAdapter(normalDetailsAdapter);
                                normalDetailsAdapter.notifyDataSetChanged();


                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        if (getView() == null)
                            return;
                        DialogUtil.showServerError();
                        pdialog.dismiss();

                    }
                });
        return normalArrayList;
    }

    /**
     * Same flow as getNormal for stand rows, except the row's classification comes from the
     * "Stand" key instead of "Classification".
     */
    public ArrayList<GetSetDisplayStatus> getStand(String memberid) {

        standArrayList  = new ArrayList<>();
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadStandModelDetails")
                .addQueryParameter("userName",memberid)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (getView() == null)
                            return;
                        if (response != null) {

                            try {
                                Log.d("Response ", String.valueOf(response));
                                // Stand rows need "Category", "Stand" and "Status". An empty array
                                // binds an adapter with zero rows and still closes the dialog.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    GetSetDisplayStatus standModel  =  new GetSetDisplayStatus();
                                    standModel.setCategory(jsonObject.getString("Category"));
                                    standModel.setClassification(jsonObject.getString("Stand"));
                                    standModel.setStatus(jsonObject.getString("Status"));
                                    standArrayList.add(standModel);
                                }
                                layoutManager = new LinearLayoutManager(getActivity());
                                standdetails_list.setLayoutManager(layoutManager);
                                standdetails_list.setHasFixedSize(true);
                                standDetailsAdapter = new RecyclerAdapterStandModel(getActivity(), standArrayList);
                                standdetails_list.setAdapter(standDetailsAdapter);
                                standDetailsAdapter.notifyDataSetChanged();
                                // Of the four success paths, only this one dismisses the shared
                                // dialog. The dialog stays up until the stand reply parses or any
                                // request fails.
                                pdialog.dismiss();

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        if (getView() == null)
                            return;
                        DialogUtil.showServerError();
                        pdialog.dismiss();

                    }
                });
        return standArrayList;
    }


    /**
     * Runs on every return to this screen, so each resume reloads all four lists and opens a new
     * progress dialog.
     */
    @Override
    public void onResume(){
        super.onResume();
        // When offline, no loader runs and the lists keep whatever they last held.
        if(!Utils.isNetworkConnected())
        {
            DialogUtil.showNetworkError();
        }
        else {
            // getDemo runs first because it creates the dialog that the other three callbacks
            // dismiss. Each assignment stores the same list the loader has already put in its
            // field.
            demoArrayList = getDemo(UserPref.getUserPref().getUserName());
            // The callbacks come on the main thread after onResume returns, so these logs print
            // the lists before any rows arrive, as "[]".
            Log.d("demoArrayList", demoArrayList.toString());
            starArrayList = getStar(UserPref.getUserPref().getUserName());
            Log.d("starArrayList", starArrayList.toString());
            normalArrayList = getNormal(UserPref.getUserPref().getUserName());
            Log.d("normalArrayList", normalArrayList.toString());
            standArrayList = getStand(UserPref.getUserPref().getUserName());
            Log.d("standArrayList", standArrayList.toString());
        }
    }


}
