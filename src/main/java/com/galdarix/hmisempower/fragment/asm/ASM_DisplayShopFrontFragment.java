/*
 * Shows a dealer's past shop-front visit photos and remarks, one visit at a time, and opens the
 * capture screen to modify today's visit or upload a new one. When the view is created, the dealer
 * header is filled and a POST request for the dealer's image records is sent. The response fills
 * two parallel lists, one of visit dates and one of image sets. Today's record, if present, is
 * also copied into a Bundle. The newest-first choice is not made here: entry 0 of the response is
 * shown first, and a date popup switches to any other entry by its index.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.DisplayImage;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picasso fills the five image views from the URLs of whichever DisplayImage entry is selected.
 */
public class ASM_DisplayShopFrontFragment extends Fragment {

    TextView dealer_name, dealer_id, edtSuggestions_count;
    LinearLayout ce_button, ac_button, ref_button, wm_button, shopfront_retake, retake_tvTakenCE, retake_tvTakenAC, retake_tvTakenREF, retake_tvTakenWM, retake_tvTakenShopFront, dates;
    RelativeLayout tvTakenShopFront, tvTakenREF, tvTakenAC, tvTakenCE, tvTakenWM;
    LinearLayout tvTakeShopFront, tvTakeREF, tvTakeAC, tvTakeCE, tvTakeWM;

    ImageView ivShopFront, ivREF, ivAC, ivCE, ivWM;

    ArrayAdapter<String> spinnerAdapter;
    TextView tvSave;
    Spinner dateSpinner;
    ArrayList<String> alAttendanceType = new ArrayList<>();
    /**
     * datesList and displayImages are filled by the same loop, so index i of one always matches
     * index i of the other; the popup menu depends on this.
     */
    ArrayList dealerVistedDates = new ArrayList<>();

    ArrayList<DisplayImage> displayImages = new ArrayList<>();
    ArrayList<String> datesList = new ArrayList<>();
    Main2Activity main2Activity;
    JSONArray responsek;

    EditText edtSuggestions;

    CardView dealer_data;
    /**
     * Stays null until the response holds a record dated today, and the save button uses that null
     * check to choose which arguments to pass on.
     */
    Bundle bundle;
    String todaydate;
    /**
     * True once any response entry carries today's date; it decides whether older entries offer
     * "Upload New Images" or hide the button.
     */
    Boolean currentDatePresent = false;
    private TextView display_date;
    String selected_date;

    int positon_date = 0;

    /**
     * Prepended to every relative image path from the server to make a loadable URL, both for
     * display and for the Bundle passed on.
     */
    String front = "https://portal.example/app/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_asm_add_shop_front1, container, false);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes this fragment is only hosted by Main2Activity; requireActivity throws
        // if it is detached.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // The pattern must match the date part of the server's Inserted_On text exactly, because
        // the two are compared as plain strings.
        todaydate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // The request is asynchronous, so its listener runs after this method returns. By then
        // Initialize has bound the views the listener writes to, even though this call comes
        // first.
        GetImagesData();
        Initialize(view);

        // getArguments must contain these keys; a missing key makes trim throw a
        // NullPointerException.
        dealer_name.setText(getArguments().getString("DEALER_NAME_KEY").trim());
        dealer_id.setText(getArguments().getString("AutoCode").trim());
        // Overrides the VISIBLE state set in Initialize, so the dealer card ends up hidden.
        dealer_data.setVisibility(View.GONE);

        // A single instance is created here and reused for every click of the save button.
        Fragment fragment = new ASM_AddShopFrontFragment1();
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

                // When today's record exists, its prefilled bundle (with needmodify) lets the next
                // screen edit it; otherwise the dealer arguments received here are forwarded
                // unchanged for a fresh upload.
                if (bundle != null)
                    fragment.setArguments(bundle);
                else
                    fragment.setArguments(getArguments());

                ft.replace(R.id.frame, fragment, "").addToBackStack("");
                // commitAllowingStateLoss lets the replace go through even after state is saved,
                // at the cost of losing it on restore.
                ft.commitAllowingStateLoss();
            }
        });
        dates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With zero or one visit there is nothing else to switch to, so only a toast is
                // shown.
                if (datesList.size() > 1) {
                    showDropDown(v);
                } else {
                    Toast.makeText(getActivity(), "no other recent visit data is available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Binds every view and puts the screen into read-only review mode. The remark field cannot be
     * focused or edited, the "taken" image panels are shown, and all take and retake controls are
     * hidden.
     */
    private void Initialize(View view) {
        ivShopFront = (ImageView) view.findViewById(R.id.ivShopFront);

        ivREF = (ImageView) view.findViewById(R.id.ivREF);

        ivAC = (ImageView) view.findViewById(R.id.ivAC);

        ivCE = (ImageView) view.findViewById(R.id.ivCE);

        ivWM = (ImageView) view.findViewById(R.id.ivWM);
        tvTakeShopFront = (LinearLayout) view.findViewById(R.id.tvTakeShopFront);

        tvTakeREF = (LinearLayout) view.findViewById(R.id.tvTakeREF);

        tvTakeAC = (LinearLayout) view.findViewById(R.id.tvTakeAC);

        tvTakeCE = (LinearLayout) view.findViewById(R.id.tvTakeCE);

        tvTakeWM = (LinearLayout) view.findViewById(R.id.tvTakeWM);


        tvTakenShopFront = (RelativeLayout) view.findViewById(R.id.tvTakenShopFront);

        tvTakenREF = (RelativeLayout) view.findViewById(R.id.tvTakenREF);

        tvTakenAC = (RelativeLayout) view.findViewById(R.id.tvTakenAC);

        tvTakenCE = (RelativeLayout) view.findViewById(R.id.tvTakenCE);

        tvTakenWM = (RelativeLayout) view.findViewById(R.id.tvTakenWM);


        ce_button = (LinearLayout) view.findViewById(R.id.ce_button);
        ac_button = (LinearLayout) view.findViewById(R.id.ac_button);
        ref_button = (LinearLayout) view.findViewById(R.id.ref_button);
        wm_button = (LinearLayout) view.findViewById(R.id.wm_button);

        shopfront_retake = (LinearLayout) view.findViewById(R.id.shopfront_retake);

        tvSave = (TextView) view.findViewById(R.id.tvSave);

        edtSuggestions_count = view.findViewById(R.id.edtSuggestions_count);

        edtSuggestions = view.findViewById(R.id.edtSuggestions);
        edtSuggestions.setFocusable(false);
        edtSuggestions.setEnabled(false);
        edtSuggestions.setCursorVisible(false);
        // A null key listener blocks typed input even if focus is somehow gained.
        edtSuggestions.setKeyListener(null);
        edtSuggestions.setImeOptions(EditorInfo.IME_ACTION_DONE);

        dates = (LinearLayout) view.findViewById(R.id.dates);
        display_date = (TextView) view.findViewById(R.id.display_date);
        dealer_id = (TextView) view.findViewById(R.id.dealer_id);
        dealer_name = (TextView) view.findViewById(R.id.dealer_name);

        dates.setVisibility(View.VISIBLE);
        dealer_data = (CardView) view.findViewById(R.id.dealer_data);
        dealer_data.setVisibility(View.VISIBLE);

        tvTakeShopFront.setVisibility(View.GONE);
        tvTakenShopFront.setVisibility(View.VISIBLE);


        tvTakeREF.setVisibility(View.GONE);
        tvTakenREF.setVisibility(View.VISIBLE);


        tvTakeAC.setVisibility(View.GONE);
        tvTakenAC.setVisibility(View.VISIBLE);


        tvTakeCE.setVisibility(View.GONE);
        tvTakenCE.setVisibility(View.VISIBLE);


        tvTakeWM.setVisibility(View.GONE);
        edtSuggestions_count.setVisibility(View.GONE);
        tvTakenWM.setVisibility(View.VISIBLE);

        ce_button.setVisibility(View.GONE);
        ac_button.setVisibility(View.GONE);
        ref_button.setVisibility(View.GONE);
        wm_button.setVisibility(View.GONE);

        shopfront_retake.setVisibility(View.GONE);


    }

    public void GetImagesData() {

        // The dialog is not cancelable, so it blocks the screen until one of the listener branches
        // dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // Only logs the endpoint and parameters; the real request below sends them as form body
        // fields.
        Log.d("GetShopFrontDisplayImage", "https://portal.example/app/WebMethods/AppWebService.asmx/GetShopFrontDisplayImage"
                + "UserId=" + UserPref.getUserPref().getUserId() + "DealerId=" + getArguments().getString("DealerId"));

        AndroidNetworking.post("https://portal.example/app/WebMethods/AppWebService.asmx/GetShopFrontDisplayImage")
                .addBodyParameter("UserId", UserPref.getUserPref().getUserId())
                .addBodyParameter("DealerId", getArguments().getString("DealerId"))
                .setTag("Test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            datesList.clear();
                            displayImages.clear();
                            // A missing key or a non-array value throws here and lands in the
                            // catch, which reports "NO DATA FOUND".
                            responsek = (JSONArray) response.get("ShopFrontDisplayImgs");
                            for (int i = 0; i < responsek.length(); i++) {
                                JSONObject jsonObject = responsek.getJSONObject(i);

                                DisplayImage displayImage = new DisplayImage();
                                displayImage.setIvShopFront(front + jsonObject.getString("Image_Location_SF"));
                                displayImage.setIvAC(front + jsonObject.getString("Image_Location_AC"));
                                displayImage.setIvCE(front + jsonObject.getString("Image_Location_CE"));
                                displayImage.setIvREF(front + jsonObject.getString("Image_Location_REF"));
                                displayImage.setIvWM(front + jsonObject.getString("Image_Location_WM"));
                                displayImage.setEdtSuggestions(jsonObject.getString("Remark"));

                                // Keeps only the text before the first space, dropping any time
                                // part, so entries group by day and compare against todaydate.
                                String date = jsonObject.getString("Inserted_On").split(" ")[0];
                                datesList.add(date);
                                displayImage.setInserted_On(date);
                                displayImages.add(displayImage);
                                // If several entries carry today's date, each one rebuilds the
                                // bundle, so the last matching entry wins.
                                if (date.equals(todaydate)) {
                                    currentDatePresent = true;
                                    bundle = new Bundle();
                                    // String.valueOf turns a missing argument into the literal
                                    // text "null" rather than a null value.
                                    bundle.putString("PJP_ID_KEY", String.valueOf(getArguments().getString("PJP_ID_KEY")));
                                    bundle.putString("DealerId", String.valueOf(getArguments().getString("DealerId")));
                                    // Both the bare image names and the full URLs are passed so
                                    // the next screen can show and resubmit the existing images.
                                    bundle.putString("Image_Name_SF", jsonObject.getString("Image_Name_SF"));
                                    bundle.putString("Image_Location_SF", front + jsonObject.getString("Image_Location_SF"));
                                    bundle.putString("Image_Name_AC", jsonObject.getString("Image_Name_AC"));
                                    bundle.putString("Image_Location_AC", front + jsonObject.getString("Image_Location_AC"));
                                    bundle.putString("Image_Name_CE", jsonObject.getString("Image_Name_CE"));
                                    bundle.putString("Image_Location_CE", front + jsonObject.getString("Image_Location_CE"));
                                    bundle.putString("Image_Name_REF", jsonObject.getString("Image_Name_REF"));
                                    bundle.putString("Image_Location_REF", front + jsonObject.getString("Image_Location_REF"));
                                    bundle.putString("Image_Name_WM", jsonObject.getString("Image_Name_WM"));
                                    bundle.putString("Image_Location_WM", front + jsonObject.getString("Image_Location_WM"));
                                    bundle.putString("Remark", jsonObject.getString("Remark"));
                                    bundle.putBoolean("needmodify", true);

                                }
                            }

                            // Shows the first entry. With an empty array, get(0) throws
                            // IndexOutOfBoundsException, which the catch turns into the "NO DATA
                            // FOUND" toast.
                            displayShopImages(0);

                        } catch (Exception e) {
                            loading.dismiss();
                            DialogUtil.showToastShortLength("NO DATA FOUND");
                        }
                        // Runs on the success path as well as after the catch; on the failure path
                        // the dialog has already been dismissed once.
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // With no data received there is no today record, so the only action
                        // offered is a fresh upload.
                        currentDatePresent = false;
                        DialogUtil.showToastShortLength("NO DATA FOUND");
                        tvSave.setVisibility(View.VISIBLE);
                        tvSave.setText("Upload New Images");
                        loading.dismiss();
                    }
                });

    }

    /**
     * Shows the entry at selectedPosition, which must be a valid index into displayImages, and
     * sets the save button by date. If it is today's entry the label is "Modify". If it is an
     * older entry and no entry is from today, the label is "Upload New Images". If it is older and
     * today's entry exists, the button is hidden, since today's visit must be edited from its own
     * entry.
     */
    private void displayShopImages(int selectedPosition) {
        DisplayImage displayImage = displayImages.get(selectedPosition);
        display_date.setText(displayImage.getInserted_On());
        edtSuggestions.setText(displayImage.getEdtSuggestions());
        Picasso.with(getContext()).load(displayImage.getIvShopFront()).into(ivShopFront);
        Picasso.with(getContext()).load(displayImage.getIvAC()).into(ivAC);
        Picasso.with(getContext()).load(displayImage.getIvCE()).into(ivCE);
        Picasso.with(getContext()).load(displayImage.getIvREF()).into(ivREF);
        Picasso.with(getContext()).load(displayImage.getIvWM()).into(ivWM);

        // Case is ignored, but the formats still have to match: both must be dd-MM-yyyy with the
        // same zero padding.
        if (displayImage.getInserted_On().equalsIgnoreCase(todaydate)) {
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setText("Modify");
        } else {
            if (!currentDatePresent){
                tvSave.setVisibility(View.VISIBLE);
                tvSave.setText("Upload New Images");
            }else {
                tvSave.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a popup with one item per visit date. Each item's id and order equal its list index,
     * so a click maps straight back to the matching displayImages entry. Duplicate dates appear as
     * separate items.
     */
    public void showDropDown(View v) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), v);

        for (int j = 0; j < datesList.size(); j++) {
            popupMenu.getMenu().add(Menu.NONE, j, j, datesList.get(j));
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item id is the index given at creation, e.g. the third date added has id 2
                // and shows displayImages.get(2).
                displayShopImages(item.getItemId());
                return true;
            }
        });
        popupMenu.show();
    }



}
