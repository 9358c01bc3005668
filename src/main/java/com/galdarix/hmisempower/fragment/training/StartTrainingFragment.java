/*
 * Drives the screen for one training session. It reads the training record from the JSON "data"
 * argument and the "type" argument, then shows either the ISD step flow (attendance, feedback,
 * done) or the trainer flow (selfie, start, end, deviation). Each server action shows a
 * ProgressDialog kept in pdialog, sends a request through AndroidNetworking and updates views in
 * the JSON-array callback. Starting a training needs a selfie from CameraActivity (request 1001),
 * whose result fills the address, coordinates, image name and Base64 fields that startTraining
 * sends. total_present gates the start button through validate; getPresentStatus sets it, and so
 * does a successful shop-floor SOC attendance.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartTrainingFragment extends Fragment {
    TextView btn_start, btn_end, tv_attendence, btn_devation, tv_attendence_isd, tv_feedback_isd,tv_done_isd,
            tv_long, tv_lat, tv_address,tv_step_attendence;
    TextView tv_step_feeback ,tv_step_complete,tv_total,tv_total_present,tv_total_absent;

    View view_step1 ,view_step2;

    LinearLayout ll_location, ll_soc, ll_isd ,ll_total_present;
    /**
     * Shared state filled in three places. The arguments supply TRAINING_TYPE and selectedWeek,
     * the JSON "Id" supplies id, UserPref supplies USER_TYPE, and onActivityResult supplies the
     * selfie and location fields. Until the selfie is taken, address, lat, lang, selfie_base and
     * selfie_Image_Name stay null.
     */
    String address, lat, lang, selfie_base, selfie_Image_Name, TRAINING_TYPE, id, USER_TYPE,selectedWeek;
    ProgressDialog pdialog;
    final int TYPE_SELFIE = 1, TYPE_REPORT = 2;

    ImageView iv_image;
    Uri image_uri;
    /**
     * Count of trainees marked present for the selected week. While it is zero, validate refuses
     * to start the training.
     */
    int total_present=0;
    /**
     * Tells onActivityResult which picture the camera returned; the click on iv_image sets it
     * before launching the camera.
     */
    int imgType = 0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_start_training, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prevent screenshots and screen recording of this screen
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Starts as an empty object, so if the "data" argument fails to parse, later optString
        // calls return empty strings instead of failing. If "TrainingWeek" is missing, getString
        // throws after TRAINING_TYPE is assigned, so selectedWeek stays null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(getArguments().getString("data"));
            TRAINING_TYPE = getArguments().getString("type");
            selectedWeek=jsonObject.getString("TrainingWeek");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A final copy is needed because the anonymous click listeners below capture it.
        final JSONObject finalJsonObject = jsonObject;

        btn_devation = view.findViewById(R.id.btn_devation);
        btn_start = view.findViewById(R.id.btn_start);
        btn_end = view.findViewById(R.id.btn_end);
        tv_long = view.findViewById(R.id.tv_long);
        tv_lat = view.findViewById(R.id.tv_lat);
        tv_address = view.findViewById(R.id.tv_address);
        btn_devation = view.findViewById(R.id.btn_devation);
        ll_location = view.findViewById(R.id.ll_location);
        tv_attendence = view.findViewById(R.id.tv_attendence);
        tv_attendence_isd = view.findViewById(R.id.tv_attendence_isd);
        tv_feedback_isd = view.findViewById(R.id.tv_feedback_isd);
        tv_done_isd = view.findViewById(R.id.tv_done_isd);
        ll_soc = view.findViewById(R.id.ll_soc);
        ll_isd = view.findViewById(R.id.ll_isd);
        tv_step_attendence =  view.findViewById(R.id.tv_step_attendence);
        tv_step_complete = view.findViewById(R.id.tv_step_complete);
        tv_step_feeback =  view.findViewById(R.id.tv_step_feeback);
        view_step1 = view.findViewById(R.id.view_step1);
        view_step2 = view.findViewById(R.id.view_step2);
        tv_total=view.findViewById(R.id.tv_total);
        tv_total_present=view.findViewById(R.id.tv_total_present);
        tv_total_absent=view.findViewById(R.id.tv_total_absent);
        ll_total_present=view.findViewById(R.id.ll_total_present);

        // Training id that startTraining, endTraining and the deviation dialog send to the server.
        id = finalJsonObject.optString("Id");
        // The user type stored in UserPref picks the whole layout branch: ISD users get the step
        // flow and every other user gets the trainer controls.
        if ("isd".equalsIgnoreCase(UserPref.i().getUserType())) {
            USER_TYPE = "isd";
            ll_soc.setVisibility(View.GONE);
            ll_isd.setVisibility(View.VISIBLE);
            // The flags are compared as text, so a JSON boolean true and the string "true" both
            // count. A missing key gives "" and leaves the step unmarked.
            if (finalJsonObject.optString("IsPresent").equalsIgnoreCase("true")) {
                checkAttendence();
            }


            if (finalJsonObject.optString("FeedbackStatus").equalsIgnoreCase("true")) {
                checkFeedback();
            }

        } else {

            // Any user type other than isd or soc is treated as a Zonal Trainer.
            if ("soc".equalsIgnoreCase(UserPref.i().getUserType()))
                USER_TYPE = "soc";
            else
                USER_TYPE = "Zonal Trainer";


            // Shop-floor sessions hide the present/absent counter. Every other training type
            // fetches the counts from the server, but only when the network is up.
            if (TRAINING_TYPE.equals("Shop Floor Training")) {
                ll_isd.setVisibility(View.GONE);
                ll_soc.setVisibility(View.VISIBLE);
                ll_total_present.setVisibility(View.GONE);
            }
            else {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    getPresentStatus();
                }
                ll_isd.setVisibility(View.GONE);
                ll_soc.setVisibility(View.VISIBLE);
                ll_total_present.setVisibility(View.VISIBLE);

            }


            try {
                // org.json's getString returns the text "null" for a JSON null. So a set StartTime
                // with a null EndTime shows only End, and a set EndTime hides both buttons. A
                // missing key throws and is swallowed, which leaves the buttons as the layout
                // defines them.
                if (!finalJsonObject.getString("StartTime").equalsIgnoreCase("null")) {
                    btn_start.setVisibility(View.GONE);
                    btn_end.setVisibility(View.VISIBLE);
                }

                if (!finalJsonObject.getString("EndTime").equalsIgnoreCase("null")) {
                    btn_start.setVisibility(View.GONE);
                    btn_end.setVisibility(View.GONE);
                }
            } catch (Exception w) {

            }
        }


        tv_attendence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For classroom training, attendance is marked in a TrainingList dialog. It gets
                // the approved-plan list URL for the user's role, a type label and the training
                // week; the same role test picks the URL in getPresentStatus.
                if(TRAINING_TYPE.equals("Class Room Training")){
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    ft.addToBackStack(null);

                    final DialogFragment newFragment = new TrainingList();
                    final Bundle bb = new Bundle();
                    if (USER_TYPE.equalsIgnoreCase("Zonal Trainer")) {
                        String url = "https://training.example/Empower/WebMethods/AppWebService.asmx/All_ZTApprovedCRPlanList";
                        bb.putString("url", url);
                    }
                    else {
                        String url = "https://training.example/Empower/WebMethods/AppWebService.asmx/All_SOCApprovedCRPlanList";
                        bb.putString("url", url);
                    }
                    bb.putString("type", "Mark Attedence By SOC CR");
                    bb.putString("week", finalJsonObject.optString("TrainingWeek"));
                    newFragment.setArguments(bb);
                    newFragment.show(ft, "dialog");
                }else
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    // Any other training type marks shop-floor attendance directly with userType
                    // "soc". The location comes from the saved current location, not from the
                    // selfie.
                    String url = "https://training.example/Empower/WebMethods/AppWebService.asmx/ISDSFTrainingAttendance";
                    saveAttendence(finalJsonObject.optString("Id"), url, "soc");
                }
            }
        });
        tv_attendence_isd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    // The ISD attendance endpoint depends only on whether the session is classroom
                    // or shop floor; both calls send "isd" as the user type.
                    if (TRAINING_TYPE.equals("Class Room Training")) {
                        String url = "https://training.example/Empower/WebMethods/AppWebService.asmx/ISDCRTrainingAttendance";
                        saveAttendence(finalJsonObject.optString("Id"), url, "isd");
                    } else {
                        String url = "https://training.example/Empower/WebMethods/AppWebService.asmx/ISDSFTrainingAttendance";
                        saveAttendence(finalJsonObject.optString("Id"), url, "isd");
                    }
                }
            }
        });
        tv_feedback_isd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps R.id.frame to FeedbackFragment, passing the same record and training type,
                // and adds the swap to the back stack so Back returns here.
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                Bundle b = new Bundle();
                b.putString("data",finalJsonObject.toString());
                b.putString("type", TRAINING_TYPE);
                Fragment fragment = new FeedbackFragment();
                fragment.setArguments(b);
                ft.replace(R.id.frame, fragment, "").addToBackStack("");
                ft.commitAllowingStateLoss();
            }
        });
        // The deviation flow has two steps: getDeviationReason fetches the options, and its
        // callback opens showDiloge.
        btn_devation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    getDeviationReason();
                }
            }
        });
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    String url = "";
                    // The three checks are independent. A combination not listed here, such as a
                    // Zonal Trainer with Shop Floor Training, leaves url as the empty string.
                    if (USER_TYPE.equals("soc") && TRAINING_TYPE.equals("Shop Floor Training")) {
                        url = "https://training.example/Empower/WebMethods/AppWebService.asmx/SOCShopFloorTrainingStartTime";
                    }
                    if (USER_TYPE.equals("soc") && TRAINING_TYPE.equals("Class Room Training")) {
                        url = "https://training.example/Empower/WebMethods/AppWebService.asmx/SOCClassRoomTrainingStartTime";
                    }
                    if (USER_TYPE.equalsIgnoreCase("zonal trainer") && TRAINING_TYPE.equals("Class Room Training")) {
                        url = "https://training.example/Empower/WebMethods/AppWebService.asmx/ZTClassRoomTrainingStartTime";
                    }

                    startTraining(url);
                }
            }
        });
        btn_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ending a training only checks the network; unlike start, it does not go through
                // validate.
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    String url = "";
                    if (USER_TYPE.equals("soc") && TRAINING_TYPE.equals("Shop Floor Training")) {
                        url = "https://training.example/Empower/WebMethods/AppWebService.asmx/SOCShopFloorTrainingEndTime";
                    }
                    if (USER_TYPE.equals("soc") && TRAINING_TYPE.equals("Class Room Training")) {
                        url = "https://training.example/Empower/WebMethods/AppWebService.asmx/SOCClassRoomTrainingEndTime";
                    }
                    if (USER_TYPE.equalsIgnoreCase("zonal trainer") && TRAINING_TYPE.equals("Class Room Training")) {
                        url = "https://training.example/Empower/WebMethods/AppWebService.asmx/ZTClassRoomTrainingEndTime";
                    }

                    endTraining(url);

                }
            }
        });

        iv_image = view.findViewById(R.id.iv_image);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imgType is set before launching the camera so onActivityResult handles the
                // returned image as the selfie.
                imgType = TYPE_SELFIE;
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);

            }
        });

    }

    /**
     * For an SOC classroom session, validate first requests fresh present counts. That response
     * arrives asynchronously, so the checks below read total_present as it stands when validate
     * runs.
     */
    private boolean validate() {
        if(USER_TYPE.equals("soc") && TRAINING_TYPE.equals("Class Room Training")){
            if (!Utils.isNetworkConnected())
                DialogUtil.showNetworkError();
            else {
                getPresentStatus();
            }
        }

        // The checks run in order: attendance, then selfie, then the location captured with the
        // selfie, then network. The first failure shows its toast and returns false, so only one
        // message appears per tap.
        if (total_present == 0) {
            DialogUtil.showToastShortLength("Please Add Attendence");
            return false;
        } else if (image_uri == null) {
            DialogUtil.showToastShortLength("Please Add a Image");
            return false;
        } else if (address == null) {
            DialogUtil.showToastShortLength("Location Not get Properly please add image again");
            return false;
        } else if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK is handled. A cancelled camera keeps the previous
        // selfie and location.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // CameraActivity returns the picture location as the "URI" extra. A missing extra
                // or an unreadable image throws, which the catch turns into a long toast.
                image_uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), image_uri);
                if (bitmap != null) {
                    if (imgType == TYPE_SELFIE) {
                        // Location is read from shared preferences at the moment the selfie
                        // arrives, so it pairs the photo with the last saved position.
                        // startTraining later sends these values.
                        address = SharedpreferenceUtility.getInstance().getString("current_address");
                        lat = SharedpreferenceUtility.getInstance().getString("current_lat");
                        lang = SharedpreferenceUtility.getInstance().getString("current_lang");
                        tv_address.setText(address);
                        tv_lat.setText(lat);
                        tv_long.setText(lang);
                        ll_location.setVisibility(View.VISIBLE);
                        iv_image.setImageBitmap(bitmap);
                        // The image name is the last path segment; for a path "/pics/IMG_12.jpg",
                        // lastIndexOf gives the final slash and substring returns "IMG_12.jpg".
                        selfie_Image_Name = image_uri.getPath().substring(image_uri.getPath().lastIndexOf("/") + 1);
                        // The Base64 form of the bitmap is what startTraining sends as
                        // "imageLocation".
                        selfie_base = Utils.getBase64EncodedString(bitmap);
                    }
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    /**
     * Builds a cancelable, title-less dialog with one radio button per deviation option returned
     * by the server. The dev map keeps each option's text so the chosen button can be turned back
     * into its id.
     */
    private void showDiloge(final JSONArray jsonArray) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_deviation);
        dialog.setCancelable(true);
        final RadioGroup rg_deviation = dialog.findViewById(R.id.rg_deviation);

        final Button btn_submit = dialog.findViewById(R.id.btn_submit);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        // Maps each deviation option text to its id
        final HashMap<String, String> dev = new HashMap<>();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId returns -1 when no button in the group is checked.
                if (rg_deviation.getCheckedRadioButtonId() == -1) {
                    DialogUtil.showToastShortLength("Please Select any Reason");
                } else if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    RadioButton radioButton = rg_deviation.findViewById(rg_deviation.getCheckedRadioButtonId());
                    // The checked button's text is looked up in dev to get the deviation id. The
                    // dialog closes as soon as the request is sent, and the request shows its own
                    // progress dialog.
                    devationTraining(id, dev.get(radioButton.getText().toString()));
                    dialog.dismiss();
                }
            }
        });
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // The map is keyed by option text, so if two options share a text, the id of the
                // later one wins.
                dev.put(jsonArray.getJSONObject(i).optString("DeviationOption"), jsonArray.getJSONObject(i).optString("Id"));
                RadioButton radioButton = new RadioButton(getActivity());
                radioButton.setText(jsonArray.getJSONObject(i).optString("DeviationOption"));
                rg_deviation.addView(radioButton);
            }
        } catch (Exception e) {
        }
        dialog.show();
    }


    /**
     * Posts the training id together with the selfie name, the Base64 image and the location
     * captured in onActivityResult. A non-null response swaps the Start button for End, and the
     * progress dialog closes on both success and error.
     */
    public void startTraining(String url) {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.post(url)
                .addBodyParameter("id", id)
                .addBodyParameter("imageName", selfie_Image_Name)
                .addBodyParameter("imageLocation", selfie_base)
                .addBodyParameter("locationAddress", address)
                .addBodyParameter("latitude", lat)
                .addBodyParameter("longitude", lang)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response1) {
                        pdialog.dismiss();

                        // A null response only closes the progress dialog; the buttons stay as
                        // they were.
                        if (response1 != null) {
                            DialogUtil.showToastShortLength("Training Start Successfully");
                            btn_start.setVisibility(View.GONE);
                            btn_end.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(ANError e) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * Posts the training id with the chosen deviation id. On success it leaves the screen by
     * triggering the activity's back navigation.
     */
    public void devationTraining(String id, String option) {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        String url = "https://training.example/Empower/WebMethods/AppWebService.asmx/SOCClassRoomTrainingDeviation";
        AndroidNetworking.post(url)
                .addBodyParameter("id", id)
                .addBodyParameter("deviationId", option)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response1) {
                        pdialog.dismiss();

                        if (response1 != null) {
                            DialogUtil.showToastShortLength("Success");
                            // The activity may already be gone when the response arrives, hence
                            // the null check before navigating back.
                            if (getActivity() != null)
                                getActivity().onBackPressed();
                        }

                    }

                    @Override
                    public void onError(ANError e) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * Posts only the training id to the end-time endpoint for the role and training type; on
     * success it leaves the screen like a back press.
     */
    public void endTraining(String url) {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.post(url)
                .addBodyParameter("id", id)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response1) {
                        pdialog.dismiss();

                        if (response1 != null) {
                            DialogUtil.showToastShortLength("Training End Successfully");
                            if (getActivity() != null)
                                getActivity().onBackPressed();
                        }

                    }

                    @Override
                    public void onError(ANError e) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * Fetches the list of deviation options. Each array entry must carry "DeviationOption" and
     * "Id", which showDiloge reads.
     */
    public void getDeviationReason() {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        String url = "https://training.example/Empower/WebMethods/AppWebService.asmx/LoadDeviationOptions";
        AndroidNetworking.get(url)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response1) {
                        pdialog.dismiss();
                        if (response1 != null) {
                            showDiloge(response1);
                        }

                    }

                    @Override
                    public void onError(ANError e) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * Marks attendance with a GET request that carries the training id, the user type and the
     * saved current location at call time. The success callback updates the UI according to the
     * user and training type.
     */
    public void saveAttendence(String id, String url, final String type1) {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.get(url)
                .setTag("Customer")
                .addQueryParameter("trainingIds",id.trim())
                .addQueryParameter("userType", type1)
                .addQueryParameter("locationAddress", SharedpreferenceUtility.getInstance().getString("current_address"))
                .addQueryParameter("latitude", SharedpreferenceUtility.getInstance().getString("current_lat"))
                .addQueryParameter("longitude", SharedpreferenceUtility.getInstance().getString("current_lang"))
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response1) {
                        pdialog.dismiss();

                        if (response1 != null) {
                            Toast.makeText(getActivity(), "Attendence Save Successfully", Toast.LENGTH_SHORT).show();

                            // For an ISD user, a saved attendance completes step one and enables
                            // the feedback step.
                            if (USER_TYPE.equals("isd"))
                                checkAttendence();
                            // For shop-floor SOC attendance, there is no present counter, so
                            // total_present is set to 1. That lets validate pass its attendance
                            // check when Start is tapped.
                            if (type1.equals("soc") && TRAINING_TYPE.equals("Shop Floor Training")) {
                                total_present = 1;
                                ll_soc.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onError(ANError e) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * Marks the attendance step done: disables the attendance action, ticks and greens its circle
     * and connector, and enables feedback with green styling.
     */
    void checkAttendence() {
        tv_attendence_isd.setEnabled(false);
        tv_step_attendence.setText("\u2714");
        tv_step_attendence.setBackgroundResource(R.drawable.bg_circle_green);
        view_step1.setBackgroundResource(R.color.color_green);
        tv_feedback_isd.setClickable(true);
        tv_feedback_isd.setEnabled(true);
        tv_feedback_isd.setTextColor(getResources().getColor(R.color.color_green));
        tv_step_feeback.setBackgroundResource(R.drawable.bg_circle_green);
    }

    /**
     * Marks both the feedback step and the final step as done, disabling their actions and ticking
     * their circles.
     */
    void checkFeedback() {
         tv_feedback_isd.setEnabled(false);
         tv_step_feeback.setText("\u2714");
         view_step2.setBackgroundResource(R.drawable.bg_circle_green);
         tv_done_isd.setEnabled(false);
         tv_done_isd.setTextColor(getResources().getColor(R.color.color_green));
         tv_step_complete.setText("\u2714");
         tv_step_complete.setBackgroundResource(R.drawable.bg_circle_green);
    }
  /**
   * Fetches the approved plan list for the current user name. The URL depends on whether the user
   * is a Zonal Trainer or not. The callback keeps only the entries of the selected training week
   * and counts them into total, present and absent.
   */
  public void getPresentStatus() {


        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        // The callback dismisses this local copy, so it closes its own dialog even if another
        // request has replaced pdialog by then.
        final ProgressDialog progressDialog = pdialog;
        AndroidNetworking.enableLogging();
        String url = USER_TYPE.equalsIgnoreCase("Zonal Trainer") ?
                "https://training.example/Empower/WebMethods/AppWebService.asmx/All_ZTApprovedCRPlanList":
                "https://training.example/Empower/WebMethods/AppWebService.asmx/All_SOCApprovedCRPlanList";
        // The user name is appended to the query string as is, rather than added through
        // addQueryParameter.
        AndroidNetworking.get(url+"?strUserName="+UserPref.i().getUserName() )
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        progressDialog.dismiss();

                        if (jsonArray!= null) {

                            try {
                                HashSet<String> tokens=new HashSet<>();
                                JSONArray temparray=new JSONArray();

                                // Keep only the plans of the selected training week
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Entries must match selectedWeek exactly. An entry without
                                    // "TrainingWeek" makes getString throw, which skips the
                                    // counting and leaves the previous totals on screen.
                                    if(jsonArray.getJSONObject(i).getString("TrainingWeek").equals(selectedWeek)){
                                        temparray.put(jsonArray.getJSONObject (i));
                                    }
                                }
                                // Every kept entry counts as present or absent. For example, 3
                                // entries of the week with IsPresentBySOC values "true", "false"
                                // and "true" give p=2 and a=1.
                                int p=0,a=0;
                                for(int j=0;j<temparray.length();j++) {
                                    JSONObject j1=temparray.getJSONObject(j);
                                    if(j1.optString("IsPresentBySOC")!=null){
                                        if (j1.optString("IsPresentBySOC").equalsIgnoreCase("true"))
                                            p += 1;
                                        else
                                            a += 1;
                                    }
                                }
                                total_present=p;
                                // Each counter shows a letter over its number, so the example
                                // above displays T 3, A 1 and P 2.
                                tv_total.setText("T"+"\n"+temparray.length());
                                tv_total_absent.setText("A"+"\n"+a);
                                tv_total_present.setText("P"+"\n"+p);

                            } catch (Exception e) {  }
                        }
                    }
                    @Override
                    public void onError(ANError e) {
                        DialogUtil.showServerError();
                        progressDialog.dismiss();
                    }
                });
    }

}
