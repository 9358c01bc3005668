/*
 * Shows the current user's online tests in a list and, when one is started, asks for a language
 * before opening the test screen. When the view is created it loads the active language names into
 * languagelist. On each resume it fetches the test list and installs an OnlineTestAdapter that
 * calls back into onTestStart. That callback goes through showLang, which shows a language
 * chooser; picking a name makes loadFeedback swap in OnlineTest with the test JSON and the chosen
 * language. Each network call shows a progress dialog that both its success and error callbacks
 * dismiss.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.OnlineTestAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineTestList extends Fragment implements OnlineTestAdapter.TestListener {

    /**
     * List of tests. It is bound in onViewCreated, which runs before onResume, so setAdapter
     * always finds it set.
     */
    RecyclerView rv_training;

    /**
     * Names of languages whose IsActive field is "true" in any letter case, kept in server order.
     * getLanguage fills it and showLang reads it; an empty list means the languages have not
     * loaded yet or the load failed.
     */
    ArrayList<String> languagelist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_test, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Languages are fetched only once per view creation here; showLang refetches them later if
        // this load left the list empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getLanguage();
        }
        // The flag applies to the whole host activity window, not only this fragment, so the
        // platform blocks screenshots and non-secure display of that window while it is set.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        rv_training = view.findViewById(R.id.rv_test);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this on every resume means the list reloads when the user comes back from
        // OnlineTest via the back stack.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getTrainings();
        }
    }

    /**
     * Fetches the trainer session list for the stored user id and passes a non-null response to
     * setAdapterTrainer; a failed request shows the server error dialog instead.
     */
    public void getTrainerList() {
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        // Turns on the networking library's request logging; it is called again before each
        // request.
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://training.example/HMISEmpower/WebMethods/AppWebService.asmx/All_OnlineTrainingTrainerList?userId=" + UserPref.i().getUserId())
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        if (response != null) {
                            setAdapterTrainer(response);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    private void setAdapterTrainer(JSONArray response) {
    }

    /**
     * A new adapter is built for every response, with this fragment as its TestListener so that
     * row taps reach onTestStart.
     */
    private void setAdapter(JSONArray response) {
        rv_training.setAdapter(new OnlineTestAdapter(this, response, getActivity()));
    }

    /**
     * Fetches the current user's test list and shows it through setAdapter.
     */
    public void getTrainings() {
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        // Logs the user id that is about to be sent as the query parameter.
        Log.d("response:", UserPref.i().getUserId());
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://training.example/HMISEmpower/WebMethods/AppWebService.asmx/All_TestOnlineUserList?userId=" + UserPref.i().getUserId())
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        if (response != null) {
                            setAdapter(response);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }


    public void getLanguage() {
        // Clearing before the request keeps a stale list from being offered while the reload is
        // still running.
        languagelist.clear();
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://training.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLanguage")
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        if (response != null) {
                            // Clearing again in the callback means that when two loads overlap,
                            // for example from onViewCreated and from showLang, the later response
                            // replaces the list instead of adding duplicates.
                            languagelist.clear();
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    // For example, an entry with IsActive "True" and Language
                                    // "English" adds "English", and IsActive "false" skips it; an
                                    // entry missing either key throws, is logged, and the loop
                                    // moves on.
                                    if (response.getJSONObject(i).getString("IsActive").equalsIgnoreCase("true"))
                                        languagelist.add(response.getJSONObject(i).getString("Language"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * Posts the two ids as form body fields and expects back an array whose first object's Status
     * text is shown as a toast. An empty array makes getJSONObject(0) throw, so no toast appears.
     */
    public void markAttendence(String trainingId, String traineeId){
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://training.example/HMISEmpower/WebMethods/AppWebService.asmx/OnlineTrainingTraineeAttendance")
                .addBodyParameter("trainingId", trainingId)
                .addBodyParameter("traineeId", traineeId)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        if (response != null) {
                            try {
                                DialogUtil.showToastShortLength(response.getJSONObject(0).getString("Status"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * Swaps OnlineTest into the frame, passing the test object as the JSON string "json" and the
     * chosen language name as "lang". Because the change goes on the back stack, pressing back
     * returns to this list, which then reloads in onResume.
     */
    private void loadFeedback(JSONObject jsonObject, String s) {
        FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString("json", jsonObject.toString());
        bundle.putString("lang",s);
        OnlineTest fragment = new OnlineTest();
        fragment.setArguments(bundle);
        beginTransaction.replace(R.id.frame, fragment, "").addToBackStack("");
        // This commit still goes through after the activity has saved its state, but then the
        // change can be lost if that saved state is restored.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Copies the list into an array of the same length, keeping the order; an empty list gives an
     * empty array.
     */
    public String[] GetStringArray(ArrayList<String> arr) {
        String str[] = new String[arr.size()];
        for (int j = 0; j < arr.size(); j++) {
            str[j] = arr.get(j);
        }
        return str;
    }

    private void showLang(JSONObject jsonObject) {
        // If no languages are loaded yet, this starts a reload and returns without a dialog, so
        // the user has to tap the test again once the load finishes.
        if (languagelist.isEmpty()) {
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                getLanguage();
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Choose a Language");

        languagelist.toArray();
        // The click listener captures this array, so the index "which" maps straight to the name
        // the user picked.
        String[] language = GetStringArray(languagelist);
        builder.setItems(language, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s = language[which];
                loadFeedback(jsonObject, s);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onTestStart(JSONObject jsonObject) {
        showLang(jsonObject);
    }


}
