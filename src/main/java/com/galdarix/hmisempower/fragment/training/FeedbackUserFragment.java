/*
 * Loads training feedback questions from the web service, shows them as pages of a ViewPager, and
 * posts the user's answers back. Answers are read from the static questiondata map, which holds a
 * question id as key and an answer id as value; onViewCreated empties it before fetching
 * questions. The page-change listener shows or hides the previous, next and submit buttons, and
 * previous and next step the pager from currentPos. Submitting runs getRequest, which turns the
 * map into a JSON array and counts the positive answers. submitFeeback then posts that array; on a
 * reply carrying a status it shows the status and leaves the screen.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.UserViewpagerAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedbackUserFragment extends Fragment {


    String TAG = FeedbackUserFragment.class.toString();
    ViewPager viewPager;
    /**
     * Index of the page the pager last reported as selected. Previous and next move one page from
     * it, and it is 0 before any page is selected.
     */
    int currentPos = 0;
    Button btn_next, btn_pre, btn_submit;
    /**
     * Set only by getRequest to the number of map entries whose answer parses to an integer above
     * zero. Submit goes ahead only when it is positive.
     */
    int count;
    /**
     * Page count assumed by the buttons, fixed at 3 rather than taken from the server's question
     * array. With it, page 2 counts as the last page, where next hides and submit shows.
     */
    int Adaptersize = 3;
    /**
     * Shared by both requests. Each request creates a new dialog in this field, and its callback
     * dismisses whichever dialog the field holds at that moment.
     */
    ProgressDialog pdialog;
    /**
     * Set in onViewCreated and used by the submit response to go back to the previous screen.
     */
    Main2Activity main2Activity;
    /**
     * Static, so it is shared by every instance; each new screen clears it, then only reads it;
     * values must be integer strings for getRequest.
     */
    public static HashMap<String, String> questiondata = new HashMap<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view.
        View v = inflater.inflate(R.layout.fragment_feedback1, container, false);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the host activity's window secure, which blocks screenshots and screen recording
        // of it. The flag belongs to the activity window, not to this view, and nothing here
        // clears it, so it stays after this fragment is gone.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Throws ClassCastException if any other activity hosts this fragment.
        this.main2Activity = (Main2Activity) requireActivity();
        viewPager = view.findViewById(R.id.vp_questions);
        // Answers left by an earlier feedback screen would be sent again, or pass for this one's.
        questiondata.clear();
        // Offline, only the error is shown. The buttons below are still wired, but the pager has
        // no adapter, so setCurrentItem moves nothing.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getQuestionery();
        }
        btn_next = view.findViewById(R.id.btn_next);
        (btn_pre = view.findViewById(R.id.btn_prev)).setVisibility(View.GONE);
        btn_submit = view.findViewById(R.id.btn_submit);


        btn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentPos != 0) {
                    viewPager.setCurrentItem(currentPos - 1);
                }

            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at Adaptersize; setCurrentItem itself also clamps the index to the
                // adapter's page count.
                if (currentPos != Adaptersize) {
                    viewPager.setCurrentItem(currentPos + 1);

                }

            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // recomputes count of answered questions
                    String data = getRequest();
                    // getRequest is called again to build the body, and the map is unchanged
                    // between the calls, so both return the same JSON. For a map of 5 to 0 and 6
                    // to 2, count is 1, so submit goes ahead and both entries are sent, the zero
                    // answer included.
                    if (count > 0) {
                        submitFeeback(getRequest());
                    } else {
                        Toast.makeText(requireContext(), "Please select atleast one Feedback", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The only place currentPos is updated and buttons toggled, so it runs for swipes as well
        // as button presses. The deprecated setter replaces any earlier listener rather than
        // adding one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPos = position;
                // Traced with Adaptersize 3: page 0 hides previous; page 1 shows previous and next
                // and hides submit; page 2 shows previous, then the check below hides next and
                // shows submit. Going from page 1 back to 0 keeps next visible and submit hidden,
                // as page 1 left them.
                if (position == 0) {
                    btn_pre.setVisibility(View.GONE);
                } else {
                    btn_pre.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.VISIBLE);
                    btn_submit.setVisibility(View.GONE);
                }
                if (position == (Adaptersize - 1)) {
                    btn_next.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Builds one Request per map entry, in the map's iteration order rather than question order,
     * with the current user's id on each. Integer.parseInt throws NumberFormatException for a
     * non-integer answer, and nothing here catches it. An empty map gives an empty JSON array and
     * a count of 0.
     */
    private String getRequest() {
        count = 0;
        ArrayList<Request> data = new ArrayList<>();
        for (Map.Entry<String, String> entry : questiondata.entrySet()) {
            String q = entry.getKey();
            String a = entry.getValue();
            Request request = new Request();
            request.setFeedbackId(q);
            request.setAnswerId(a);
            request.setUserId(UserPref.i().getUserId());
            if (Integer.parseInt(a) > 0) {
                count = count + 1;
            }
            data.add(request);
        }
        Gson gson = new Gson();
        Log.d(TAG, "getRequest: " + gson.toJson(data));
        return gson.toJson(data);
    }

    /**
     * Fetches the question list with a GET and passes a non-null array to setAdapter. The progress
     * dialog is dismissed on both success and error.
     */
    public void getQuestionery() {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "LoadTrainingFeedbackQuestions")
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                pdialog.dismiss();
                // A null response, or one that comes after the user has left the screen, leaves
                // the pager without an adapter and without pages.
                if (response != null && getView() != null) {
                    setAdapter(response);

                }
            }

            @Override
            public void onError(ANError anError) {
                pdialog.dismiss();
                // No retry is made, so the pager stays without pages.
                DialogUtil.showServerError();
            }
        });
    }

    /**
     * Posts the JSON from getRequest as the form field jsonData. The reply is read as a JSON array
     * whose first object carries a Status text.
     */
    public void submitFeeback(String data) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "UserTrainingFeedbackSave")
                .addBodyParameter("jsonData", data)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                pdialog.dismiss();
                try {
                    if (response != null) {
                        // An empty reply array makes getJSONObject(0) throw. The catch below
                        // swallows it, so no status is shown and the screen is not left.
                        DialogUtil.showToastShortLength(response.getJSONObject(0).optString("Status"));
                        // The user who has already left the screen stays where they are.
                        if (getView() != null)
                            main2Activity.onBackPressed();

                    }
                } catch (JSONException jsonException) {
                }
            }

            @Override
            public void onError(ANError anError) {
                pdialog.dismiss();
                DialogUtil.showServerError();
            }
        });
    }

    /**
     * Pages are built through the child fragment manager, so they belong to this fragment. The
     * offscreen limit equals the question count, so the pager keeps every page alive rather than
     * destroying ones scrolled away; with 5 questions the limit is 5.
     */
    private void setAdapter(JSONArray array) {
        UserViewpagerAdapter adapter = new UserViewpagerAdapter(getChildFragmentManager(), array);
        viewPager.setOffscreenPageLimit(array.length());
        viewPager.setAdapter(adapter);

    }

    /**
     * One answer row for the save call; Gson writes the field names Id, UserId, FeedbackId and
     * AnswerId as JSON keys. Id is not set in this file, and with default settings Gson leaves
     * null fields out of the output.
     */
    class Request {

        private String Id;
        private String UserId;
        private String FeedbackId;
        private String AnswerId;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getFeedbackId() {
            return FeedbackId;
        }

        public void setFeedbackId(String feedbackId) {
            FeedbackId = feedbackId;
        }

        public String getAnswerId() {
            return AnswerId;
        }

        public void setAnswerId(String answerId) {
            AnswerId = answerId;
        }
    }
}
