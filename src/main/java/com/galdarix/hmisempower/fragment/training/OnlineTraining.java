/*
 * Shows online training sessions and picks the list by user type: a user whose type is "ZONAL
 * TRAINER", in any letter case, gets the trainer session list in OnlineTrainerAdapter, and anyone
 * else gets the trainee list in OnlineTrainingAdapter. The list is fetched again on every resume.
 * Adapter callbacks come back here: attendance posts the row's training and trainee ids, feedback
 * opens FeedbackOnlineTraining with the row's JSON, and a session tap opens TraineeList with that
 * session list. Each request shows a progress dialog that both its callbacks dismiss.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.training.models.TrainerSession;
import com.galdarix.hmisempower.recycleradapter.OnlineTrainerAdapter;
import com.galdarix.hmisempower.recycleradapter.OnlineTrainingAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineTraining extends Fragment implements OnlineTrainingAdapter.TypeListener, OnlineTrainerAdapter.TrainerListener {

    /**
     * List of sessions, bound in onViewCreated. The same view holds either adapter, depending on
     * the user type.
     */
    RecyclerView rv_training;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_training, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_training = view.findViewById(R.id.rv_trainings);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The user type is checked on every resume, so the adapter installed always matches
            // the stored type at that moment.
            if (UserPref.i().getUserType().equalsIgnoreCase("ZONAL TRAINER")) {
                getTrainerList();
            } else {
                getTrainings();
            }
        }
    }

    /**
     * Fetches the sessions for the stored user id and shows a non-null response through
     * setAdapterTrainer; a failed request shows the server error dialog.
     */
    public void getTrainerList() {
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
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

    /**
     * Trainee view. This fragment is passed as the TypeListener, so attendance and feedback taps
     * come back to the two callbacks below.
     */
    private void setAdapter(JSONArray response) {
        rv_training.setAdapter(new OnlineTrainingAdapter(this, response));
    }

    private void setAdapterTrainer(JSONArray response) {
        // Trainer view. Note that here the response comes before the listener in the constructor,
        // the reverse of OnlineTrainingAdapter.
        rv_training.setAdapter(new OnlineTrainerAdapter(response, this));
    }


    /**
     * Fetches the trainee's training list for the stored user id.
     */
    public void getTrainings() {
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://training.example/HMISEmpower/WebMethods/AppWebService.asmx/All_OnlineTrainingTraineeList?userId=" + UserPref.i().getUserId())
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

    @Override
    public void onAttendanceClick(JSONObject jsonObject) {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // optString returns an empty string for a missing key, so the request is still sent,
            // just with an empty field.
            markAttendence(jsonObject.optString("TrainingId"), jsonObject.optString("TraineeId"));
        }
    }

    @Override
    public void onFeedbackClick(JSONObject jsonObject) {
        loadFeedback(jsonObject);
    }

    /**
     * Posts the ids as form fields and toasts the Status text of the first returned object. An
     * empty array or a missing Status key throws, is caught and logged, and no toast is shown.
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
     * Swaps FeedbackOnlineTraining into the frame, passing the row object as the JSON string
     * "json". The back stack entry lets back return here, and this list then reloads in onResume.
     */
    private void loadFeedback(JSONObject jsonObject) {
        FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString("json", jsonObject.toString());
        FeedbackOnlineTraining fragment = new FeedbackOnlineTraining();
        fragment.setArguments(bundle);
        beginTransaction.replace(R.id.frame, fragment, "").addToBackStack("");
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onSessionClicked(ArrayList<TrainerSession> list) {

        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        // Any fragment tagged "dialog" is removed in the same transaction, so it cannot stay
        // behind the trainee list.
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            beginTransaction.remove(prev);
        }
        beginTransaction.addToBackStack(null);

        Fragment fragment = new TraineeList();
        Bundle bundle = new Bundle();
        // Stored as Serializable under the key "data". ArrayList itself is serializable, and
        // TrainerSession elements must be serializable too for the bundle to be saved.
        bundle.putSerializable("data", list);
        fragment.setArguments(bundle);

        beginTransaction.replace(R.id.frame, fragment, "").addToBackStack("");
        // The whole transaction is one back stack entry, so pressing back undoes the replacement
        // and any removal together and returns to this list.
        beginTransaction.commitAllowingStateLoss();


    }
}
