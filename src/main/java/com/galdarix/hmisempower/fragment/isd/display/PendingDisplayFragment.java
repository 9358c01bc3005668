/*
 * Shows the logged-in user's pending display status in four collapsible cards, one each for demo,
 * star, normal and stand models, and each card holds its own RecyclerView. onCreateView only finds
 * the views and wires the expand and collapse toggles. Data is loaded in onResume, which, when the
 * network is up, calls getDemo, getStar, getNormal and getStand in that order with the user name.
 * Each of these sends an asynchronous GET, parses the returned JSON array into GetSetDisplayStatus
 * rows and binds a new adapter once the reply arrives. All four share one progress dialog that
 * only getDemo creates, so getDemo has to run before the others.
 */
package com.galdarix.hmisempower.fragment.isd.display;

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

import androidx.cardview.widget.CardView;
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

public class PendingDisplayFragment extends Fragment {

    /**
     * Prefix for the Log.d calls that dump each raw server reply.
     */
    private static final String TAG = "Response ";
    private Fragment fragment;

    //DemoDetails
    Context context;
    RecyclerView normaldetails_list, standdetails_list, stardetails_list, demodetails_list;
    CardView DM, SDS, NDS, Stand;
    Button Btndropdown_DM, Btndropup_DM;
    Button Btndropdown_SDS, Btndropdown_NDS, Btndropup_SDS, Btndropup_NDS, Btndropdown_Stand, Btndropup_Stand;
    LinearLayout drop_menulist_DM, drop_menulist_SDS, drop_menulist_NDS, drop_menulist_Stand;
    /**
     * Shared progress dialog, created and shown only in getDemo. It is dismissed by any of the
     * four requests on a network error or a JSON error, and by the stand request on success.
     */
    ProgressDialog pdialog;
    RecyclerAdapterDemoModel demoDetailsAdapter;
    /**
     * Each list field is replaced by a new list at the start of its load method; that method's
     * response callback then fills the new list and passes it to a new adapter.
     */
    ArrayList<GetSetDisplayStatus> demoArrayList = new ArrayList<>();
    /**
     * Reassigned on every successful load, so each RecyclerView gets its own new
     * LinearLayoutManager; a single manager can be attached to only one RecyclerView at a time.
     */
    RecyclerView.LayoutManager layoutManager;

    //StarDetails
    RecyclerAdapterStarModel starDetailsAdapter;
    ArrayList<GetSetDisplayStatus> starArrayList = new ArrayList<>();

    //NormalDetails
    RecyclerAdapterNormalModel normalDetailsAdapter;
    ArrayList<GetSetDisplayStatus> normalArrayList = new ArrayList<>();
    Main2Activity main2Activity;

    //standDetails
    RecyclerAdapterStandModel standDetailsAdapter;
    ArrayList<GetSetDisplayStatus> standArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.isd_fragment_display_pending, container, false);
        demodetails_list = view.findViewById(R.id.recycle_demodetails);
        stardetails_list = view.findViewById(R.id.recycle_stardetails);
        normaldetails_list = view.findViewById(R.id.recycle_normaldetails);
        standdetails_list = view.findViewById(R.id.recycle_standdetails);

        // The host activity must be Main2Activity, because any other host makes this cast throw
        // ClassCastException. The tag set by whoever committed this fragment becomes the header
        // title.
        Main2Activity activity = (Main2Activity) getActivity();
        activity.hideHeaderAndMenu();
        activity.tv_title.setText(getTag());

        //DM
        DM = view.findViewById(R.id.DM);
        Btndropdown_DM = view.findViewById(R.id.Btndropdown_DM);
        Btndropup_DM = view.findViewById(R.id.Btndropup_DM);
        drop_menulist_DM = view.findViewById(R.id.drop_menulist_ce);
        // The arrows start in the collapsed state, with only the drop-down arrow visible. Tapping
        // the card shows the list and swaps in the drop-up arrow, and tapping the drop-up arrow
        // hides the list again. The drop-down arrow has no click listener of its own here.
        Btndropup_DM.setVisibility(View.GONE);
        Btndropdown_DM.setVisibility(View.VISIBLE);
        DM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drop_menulist_DM.setVisibility(View.VISIBLE);
                Btndropup_DM.setVisibility(View.VISIBLE);
                Btndropdown_DM.setVisibility(View.GONE);
            }
        });

        Btndropup_DM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drop_menulist_DM.setVisibility(View.GONE);
                Btndropdown_DM.setVisibility(View.VISIBLE);
                Btndropup_DM.setVisibility(View.GONE);
            }
        });

        //SDS
        SDS = view.findViewById(R.id.SDS);
        Btndropdown_SDS = view.findViewById(R.id.Btndropdown_SDS);
        Btndropup_SDS = view.findViewById(R.id.Btndropup_SDS);
        drop_menulist_SDS = view.findViewById(R.id.drop_menulist_SDS);
        Btndropup_SDS.setVisibility(View.GONE);
        Btndropdown_SDS.setVisibility(View.VISIBLE);
        SDS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drop_menulist_SDS.setVisibility(View.VISIBLE);
                Btndropup_SDS.setVisibility(View.VISIBLE);
                Btndropdown_SDS.setVisibility(View.GONE);
            }
        });
        Btndropup_SDS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drop_menulist_SDS.setVisibility(View.GONE);
                Btndropdown_SDS.setVisibility(View.VISIBLE);
                Btndropup_SDS.setVisibility(View.GONE);
            }
        });
        //NDS
        NDS = view.findViewById(R.id.NDS);
        Btndropdown_NDS = view.findViewById(R.id.Btndropdown_NDS);
        Btndropup_NDS = view.findViewById(R.id.Btndropup_NDS);
        drop_menulist_NDS = view.findViewById(R.id.drop_menulist_NDS);
        Btndropup_NDS.setVisibility(View.GONE);
        Btndropdown_NDS.setVisibility(View.VISIBLE);
        NDS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drop_menulist_NDS.setVisibility(View.VISIBLE);
                Btndropup_NDS.setVisibility(View.VISIBLE);
                Btndropdown_NDS.setVisibility(View.GONE);
            }
        });
        Btndropup_NDS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drop_menulist_NDS.setVisibility(View.GONE);
                Btndropdown_NDS.setVisibility(View.VISIBLE);
                Btndropup_NDS.setVisibility(View.GONE);
            }
        });

        //STAND
        Stand = view.findViewById(R.id.Stand);
        Btndropdown_Stand = view.findViewById(R.id.Btndropdown_Stand);
        Btndropup_Stand = view.findViewById(R.id.Btndropup_Stand);
        drop_menulist_Stand = view.findViewById(R.id.drop_menulist_Stand);
        Btndropup_Stand.setVisibility(View.GONE);
        Btndropdown_Stand.setVisibility(View.VISIBLE);
        Stand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drop_menulist_Stand.setVisibility(View.VISIBLE);
                Btndropup_Stand.setVisibility(View.VISIBLE);
                Btndropdown_Stand.setVisibility(View.GONE);
            }
        });
        Btndropup_Stand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drop_menulist_Stand.setVisibility(View.GONE);
                Btndropdown_Stand.setVisibility(View.VISIBLE);
                Btndropup_Stand.setVisibility(View.GONE);
            }
        });


        return view;
    }

    /**
     * Starts loading the demo model rows and returns at once. Despite its name, the argument is
     * the user name passed from onResume, and it is appended as is to the query string. The
     * returned list is the same object the response callback fills later, so when this method
     * returns it is still empty; the rows appear only through the adapter bound in the callback.
     */
    public ArrayList<GetSetDisplayStatus> getDemo(String enddate) {
        //Load Demo Model List API Calling
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        demoArrayList = new ArrayList<>();
        AndroidNetworking.get("https://portal.example/WebMethods/AppWebService.asmx/LoadDemoModelDetails?userName=" + enddate).
                setTag("Customer")
                .setPriority(Priority.LOW)
                .build()

                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response2) {
                        // An answer that comes after the screen has gone is dropped, as its dialog
                        // and views went with it.
                        if (getView() == null)
                            return;
                        // A null array binds nothing and leaves the dialog as it is.
                        if (response2 != null)
                            try {
                                //Get All Information here
                                Log.d(TAG, String.valueOf(response2));
                                for (int i = 0; i < response2.length(); i++) {
                                    JSONObject jsonObject = response2.getJSONObject(i);
                                    //Now add all fetch values to the bean class
                                    GetSetDisplayStatus model = new GetSetDisplayStatus();
                                    // getString throws JSONException when a key is missing, which
                                    // jumps to the catch. Rows added before that point stay in the
                                    // list, but no adapter is bound for this card.
                                    model.setCategory(jsonObject.getString("Category"));
                                    model.setStatus(jsonObject.getString("Status"));

                                    demoArrayList.add(model);
                                }

                                //now bind it to Adapter
                                layoutManager = new LinearLayoutManager(getActivity());
                                demodetails_list.setLayoutManager(layoutManager);
                                // setHasFixedSize(true) tells the RecyclerView that its own size
                                // does not depend on the adapter's contents, so changes to the
                                // items skip a full layout pass of the list view.
                                demodetails_list.setHasFixedSize(true);
                                // The adapter wraps demoArrayList itself, the same list this
                                // method returned to onResume.
                                demoDetailsAdapter = new RecyclerAdapterDemoModel(getActivity(), demoArrayList);
                                demodetails_list.setAdapter(demoDetailsAdapter);
                                demoDetailsAdapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                // The toast shows the parse error, and the shared dialog is closed
                                // so the wait message does not stay up after a bad reply.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getView() == null)
                            return;
                        // Any failed request while the screen is up shows the server error and
                        // closes the shared dialog.
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return demoArrayList;
    }

    /**
     * Same flow as getDemo, but for star models, and each row also carries a Classification. It
     * relies on the dialog that getDemo created: it neither creates nor shows one, and its success
     * path does not dismiss it.
     */
    public ArrayList<GetSetDisplayStatus> getStar(String enddate) {
        //Load Star Model List API Calling
        starArrayList = new ArrayList<>();
        AndroidNetworking.get("https://portal.example/WebMethods/AppWebService.asmx/LoadStarModelDetails?userName=" + enddate).
                setTag("Customer")
                .setPriority(Priority.LOW)
                .build()

                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response2) {
                        if (getView() == null)
                            return;
                        if (response2 != null)
                            try {
                                //Get All Information here
                                Log.d(TAG, String.valueOf(response2));
                                for (int i = 0; i < response2.length(); i++) {
                                    JSONObject jsonObject = response2.getJSONObject(i);
                                    //Now add all fetch values to the bean class
                                    GetSetDisplayStatus model = new GetSetDisplayStatus();
                                    model.setCategory(jsonObject.getString("Category"));
                                    // Star rows read three keys; a row missing Classification ends
                                    // the parse in the catch, as described for getDemo.
                                    model.setClassification(jsonObject.getString("Classification"));
                                    model.setStatus(jsonObject.getString("Status"));

                                    starArrayList.add(model);
                                }

                                //now bind it to Adapter
                                layoutManager = new LinearLayoutManager(getActivity());
                                stardetails_list.setLayoutManager(layoutManager);
                                stardetails_list.setHasFixedSize(true);
                                starDetailsAdapter = new RecyclerAdapterStarModel(getActivity(), starArrayList);
                                stardetails_list.setAdapter(starDetailsAdapter);
                                starDetailsAdapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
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
        return starArrayList;
    }

    /**
     * Same flow as getStar, but for normal models, reading Category, Classification and Status
     * from each row.
     */
    public ArrayList<GetSetDisplayStatus> getNormal(String enddate) {
        //Load Normal Model List API Calling

        normalArrayList = new ArrayList<>();
        AndroidNetworking.get("https://portal.example/WebMethods/AppWebService.asmx/LoadNormalModelDetails?userName=" + enddate).
                setTag("Customer")
                .setPriority(Priority.LOW)
                .build()

                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response2) {
                        if (getView() == null)
                            return;
                        if (response2 != null)
                            try {
                                //Get All Information here
                                Log.d(TAG, String.valueOf(response2));
                                for (int i = 0; i < response2.length(); i++) {
                                    JSONObject jsonObject = response2.getJSONObject(i);
                                    //Now add all fetch values to the bean class
                                    GetSetDisplayStatus model = new GetSetDisplayStatus();
                                    model.setCategory(jsonObject.getString("Category"));
                                    model.setClassification(jsonObject.getString("Classification"));
                                    model.setStatus(jsonObject.getString("Status"));

                                    normalArrayList.add(model);
                                }

                                //now bind it to Adapter
                                layoutManager = new LinearLayoutManager(getActivity());
                                normaldetails_list.setLayoutManager(layoutManager);
                                normaldetails_list.setHasFixedSize(true);
                                normalDetailsAdapter = new RecyclerAdapterNormalModel(getActivity(), normalArrayList);
                                normaldetails_list.setAdapter(normalDetailsAdapter);
                                normalDetailsAdapter.notifyDataSetChanged();


                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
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
     * Same flow as the other loaders, but for stands. Of the four, only this success handler
     * closes the shared dialog. Replies can arrive in any order, so the dialog closes as soon as
     * the stand reply is bound, whether or not the other three have arrived.
     */
    public ArrayList<GetSetDisplayStatus> getStand(String enddate) {
        //Load Stand List API Calling

        standArrayList = new ArrayList<>();
        AndroidNetworking.get("https://portal.example/WebMethods/AppWebService.asmx/LoadStandModelDetails?userName=" + enddate).
                setTag("Customer")
                .setPriority(Priority.LOW)
                .build()

                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response2) {
                        if (getView() == null)
                            return;
                        if (response2 != null)
                            try {
                                //Get All Information here
                                Log.d(TAG, String.valueOf(response2));
                                for (int i = 0; i < response2.length(); i++) {
                                    JSONObject jsonObject = response2.getJSONObject(i);
                                    //Now add all fetch values to the bean class
                                    GetSetDisplayStatus model = new GetSetDisplayStatus();
                                    model.setCategory(jsonObject.getString("Category"));
                                    // The value of the "Stand" key is stored in the row's
                                    // classification field.
                                    model.setClassification(jsonObject.getString("Stand"));
                                    model.setStatus(jsonObject.getString("Status"));

                                    standArrayList.add(model);
                                }

                                //now bind it to Adapter
                                layoutManager = new LinearLayoutManager(getActivity());
                                standdetails_list.setLayoutManager(layoutManager);
                                standdetails_list.setHasFixedSize(true);
                                standDetailsAdapter = new RecyclerAdapterStandModel(getActivity(), standArrayList);
                                standdetails_list.setAdapter(standDetailsAdapter);
                                standDetailsAdapter.notifyDataSetChanged();
                                pdialog.dismiss();


                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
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
     * Runs each time the fragment returns to the foreground, so all four lists are fetched and
     * bound again on every return, each time with a new progress dialog. Without a network
     * connection, only the network error is shown and no request is sent, so the cards keep
     * whatever they held before.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else {
            // getDemo has to come first because it creates the progress dialog that the later
            // calls dismiss on failure. Each Log.d line runs right after its request is started,
            // so it prints the still-empty list and not the server data.
            demoArrayList = getDemo(UserPref.getUserPref().getUserName());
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
