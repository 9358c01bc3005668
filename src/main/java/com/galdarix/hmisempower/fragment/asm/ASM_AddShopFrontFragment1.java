/*
 * Collects five photos of a dealer's shop (SF, REF, AC, CE, WM) plus a remark and posts them to
 * the ShopFrontDisplaySaveWithAPKVersion web method. Each take or retake button launches
 * CameraActivity with a request code for its slot. onActivityResult decodes the returned image,
 * shows it, and stores its file name and Base64 text in that slot's name/location pair. In modify
 * mode the pairs and the remark are first filled from the fragment arguments, and the existing
 * photos are loaded with Picasso. The save button checks the network, the photos and the shared
 * count field in order, then ImageSave uploads everything and pops the fragment off the back
 * stack.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects arguments carrying DealerId and PJP_ID_KEY, which are read at upload time. For editing
 * an earlier entry it may also get needmodify together with Image_Name_*, Image_Location_* and
 * Remark keys.
 */
public class ASM_AddShopFrontFragment1 extends Fragment {
    ImageView ivShopFront, ivREF, ivAC, ivCE, ivWM;
    LinearLayout dates;
    CardView dealer_data;
    LinearLayout tvTakeShopFront, tvTakeREF, tvTakeAC, tvTakeCE, tvTakeWM;
    /**
     * The take buttons (tvTake*) and the taken panels (tvTaken*) are swapped per slot: once a slot
     * has a photo, its take button is hidden and its taken panel is shown.
     */
    RelativeLayout tvTakenShopFront, tvTakenREF, tvTakenAC, tvTakenCE, tvTakenWM;
    LinearLayout retake_tvTakenShopFront, retake_tvTakenREF, retake_tvTakenAC, retake_tvTakenCE, retake_tvTakenWM;

    TextView tvSave;

    Bundle bundle;

    /**
     * Label that shows the remark length as "n / 50".
     */
    TextView edtSuggestions_count;
    EditText edtSuggestions;


    /**
     * The SF pair is never null. The other four names are null until their photo is taken, or are
     * overwritten from the bundle in modify mode, where a missing key gives null.
     */
    String selfieSFName = "", selfieSFLocation = "", selfieREFName, selfieREFLocation = "", selfieACName, selfieACLocation = "", selfieCEName, selfieCELocation = "", selfieWMName, selfieWMLocation = "";

    /**
     * These request codes tell onActivityResult which of the five slots a camera result belongs
     * to, so they must stay distinct.
     */
    final int REQUEST_CODE_CAPTURE_SF = 1000;
    final int REQUEST_CODE_CAPTURE_REF = 1001;
    final int REQUEST_CODE_CAPTURE_AC = 1002;
    final int REQUEST_CODE_CAPTURE_CE = 1003;
    final int REQUEST_CODE_CAPTURE_WM = 1004;
    /**
     * True only when the arguments carry needmodify=true; in that case the fields are pre-filled
     * from the arguments.
     */
    boolean needmodify = false;

    public ASM_AddShopFrontFragment1() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_asm_add_shop_front1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because both Initialize1 and the listeners below dereference
        // them.
        Initialize(view);

        Log.d("MyApp", getArguments() + "");
        bundle = this.getArguments();

        if (bundle != null) {

            if (bundle.getBoolean("needmodify")) {
                needmodify = bundle.getBoolean("needmodify");
            }
        }


        // needmodify can only become true when bundle was non-null, so bundle is non-null inside
        // this block.
        if (needmodify) {

            // The SF pair is overwritten only when its key is present and otherwise keeps its
            // empty-string default. The other four pairs take the bundle value as it is, null
            // included.
            if (bundle.getString("Image_Name_SF") != null) {
                selfieSFName = bundle.getString("Image_Name_SF");
            }
            if (bundle.getString("Image_Location_SF") != null) {
                selfieSFLocation = bundle.getString("Image_Location_SF");
            }


            selfieREFName = bundle.getString("Image_Name_REF");
            selfieREFLocation = bundle.getString("Image_Location_REF");
            selfieACName = bundle.getString("Image_Name_AC");
            selfieACLocation = bundle.getString("Image_Location_AC");
            selfieCEName = bundle.getString("Image_Name_CE");
            selfieCELocation = bundle.getString("Image_Location_CE");
            selfieWMName = bundle.getString("Image_Name_WM");
            selfieWMLocation = bundle.getString("Image_Location_WM");

            // This runs before the text watcher is attached below. Setting the remark text inside
            // it therefore does not fire onTextChanged, and count keeps the value from
            // countLetters.
            Initialize1(bundle);

        }

        // A slot's take and retake buttons launch the same request code, so a retake overwrites
        // that slot's name and location when the new photo comes back.
        tvTakeShopFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(REQUEST_CODE_CAPTURE_SF);
            }
        });

        tvTakeREF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(REQUEST_CODE_CAPTURE_REF);
            }
        });

        tvTakeAC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(REQUEST_CODE_CAPTURE_AC);
            }
        });

        tvTakeCE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(REQUEST_CODE_CAPTURE_CE);
            }
        });

        tvTakeWM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(REQUEST_CODE_CAPTURE_WM);
            }
        });


        retake_tvTakenShopFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(REQUEST_CODE_CAPTURE_SF);
            }
        });

        retake_tvTakenREF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(REQUEST_CODE_CAPTURE_REF);
            }
        });

        retake_tvTakenAC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(REQUEST_CODE_CAPTURE_AC);
            }
        });

        retake_tvTakenCE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(REQUEST_CODE_CAPTURE_CE);
            }
        });

        retake_tvTakenWM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(REQUEST_CODE_CAPTURE_WM);
            }
        });


        edtSuggestions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the raw length, spaces and dots included, in the shared count field that
                // the save check reads, and shows it in the label. For example, typing "ok." gives
                // 3 / 50.
                int currentNumber = ASM_AddShopFrontFragment1.this.count = s.length();
                edtSuggestions_count.setText(currentNumber + " / 50");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSuggestions.onEditorAction(EditorInfo.IME_ACTION_DONE);

        edtSuggestions.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // On the keyboard's done action the soft keyboard is hidden and the event is
                // reported as consumed. Other actions return false, so their default handling
                // runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(edtSuggestions.getWindowToken(), 0);
                    mgr.hideSoftInputFromInputMethod(edtSuggestions.getWindowToken(), 0);

                    handled = true;

                }
                return handled;
            }
        });


        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and only the first failure is shown. The SF slot is
                // tested by an empty location and the other four by a null name, which matches how
                // their fields start out.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else if (selfieSFLocation.equalsIgnoreCase("")) {
                    DialogUtil.showToastShortLength("Please take Shop Front Image.");
                } else if (selfieREFName == null) {
                    DialogUtil.showToastShortLength("Please take REF Image.");
                } else if (selfieACName == null) {
                    DialogUtil.showToastShortLength("Please take AC Image.");
                } else if (selfieCEName == null) {
                    DialogUtil.showToastShortLength("Please take CE Image.");
                } else if (selfieWMName == null) {
                    DialogUtil.showToastShortLength("Please take WM Image.");
                } else if (count < 1) {
                    DialogUtil.showToastShortLength("Please comments in text Box");
                } else {
                    // Reached only with a connection, all five photos present and a remark count
                    // of at least one.
                    ImageSave();
                }
            }
        });
    }

    /**
     * Starts CameraActivity for a result and passes the request code through, so onActivityResult
     * can route the returned image to the right slot.
     */
    private void captureImage(int requestCodeCaptureSf) {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        startActivityForResult(intent, requestCodeCaptureSf);
    }

/**
 * Shared remark length. countLetters sets it when a remark is loaded, the text watcher sets it on
 * each edit, and the save check reads it. It stays 0 until one of those runs.
 */
int count;
    private int countLetters(String input) {
        // Deletes every run of whitespace or dots before measuring. For example, "Good shop."
        // becomes "Goodshop" and gives 8.
        return count = input.replaceAll("[\\s.]+", "").length();


    }

    private void Initialize(View view) {
        ivShopFront = view.findViewById(R.id.ivShopFront);
        ivREF = view.findViewById(R.id.ivREF);
        ivAC = view.findViewById(R.id.ivAC);
        ivCE = view.findViewById(R.id.ivCE);
        ivWM = view.findViewById(R.id.ivWM);
        tvTakeShopFront = view.findViewById(R.id.tvTakeShopFront);
        tvTakeREF = view.findViewById(R.id.tvTakeREF);
        tvTakeAC = view.findViewById(R.id.tvTakeAC);
        tvTakeCE = view.findViewById(R.id.tvTakeCE);
        tvTakeWM = view.findViewById(R.id.tvTakeWM);
        tvTakenShopFront = view.findViewById(R.id.tvTakenShopFront);
        tvTakenREF = view.findViewById(R.id.tvTakenREF);
        tvTakenAC = view.findViewById(R.id.tvTakenAC);
        tvTakenCE = view.findViewById(R.id.tvTakenCE);
        tvTakenWM = view.findViewById(R.id.tvTakenWM);
        retake_tvTakenShopFront = view.findViewById(R.id.retake_tvTakenShopFront);
        retake_tvTakenREF = view.findViewById(R.id.retake_tvTakenREF);
        retake_tvTakenAC = view.findViewById(R.id.retake_tvTakenAC);
        retake_tvTakenCE = view.findViewById(R.id.retake_tvTakenCE);
        retake_tvTakenWM = view.findViewById(R.id.retake_tvTakenWM);
        tvSave = view.findViewById(R.id.tvSave);

        edtSuggestions_count=view.findViewById(R.id.edtSuggestions_count);
        edtSuggestions = view.findViewById(R.id.edtSuggestions);
        dates = view.findViewById(R.id.dates);
        dealer_data = view.findViewById(R.id.dealer_data);
        // The dates row and the dealer card in this layout are hidden for this screen.
        dates.setVisibility(View.GONE);
        dealer_data.setVisibility(View.GONE);
    }

    private void Initialize1(Bundle bundle) {



        // A slot whose location is non-null and non-empty is shown as taken, and its image is
        // loaded by Picasso from that location. Slots without a location keep their take button.
        if (selfieSFLocation != null && !selfieSFLocation.equalsIgnoreCase("")) {
            tvTakeShopFront.setVisibility(View.GONE);
            tvTakenShopFront.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(selfieSFLocation).into(ivShopFront);
        }

        if (selfieREFLocation != null && !selfieREFLocation.equalsIgnoreCase("")) {
            tvTakeREF.setVisibility(View.GONE);
            tvTakenREF.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(selfieREFLocation).into(ivREF);
        }
        if (selfieACLocation != null && !selfieACLocation.equalsIgnoreCase("")) {
            tvTakeAC.setVisibility(View.GONE);
            tvTakenAC.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(selfieACLocation).into(ivAC);
        }

        if (selfieWMLocation != null && !selfieWMLocation.equalsIgnoreCase("")) {
            tvTakeWM.setVisibility(View.GONE);
            tvTakenWM.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(selfieWMLocation).into(ivWM);
        }

        if (selfieCELocation != null && !selfieCELocation.equalsIgnoreCase("")) {
            tvTakeCE.setVisibility(View.GONE);
            tvTakenCE.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(selfieCELocation).into(ivCE);
        }



        // Because countLetters is used here, a loaded remark's count leaves out whitespace and
        // dots, while later edits count every character.
        count=countLetters(bundle.getString("Remark"));
        edtSuggestions_count.setText(count+" / 50");
        edtSuggestions.setText(bundle.getString("Remark"));
    }

    /**
     * Each branch handles one request code and acts only on RESULT_OK. A cancelled capture or a
     * null bitmap leaves that slot's earlier name, location and views unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any failure, such as missing result data or a missing URI extra, ends in a long error
        // toast rather than a crash.
        try {
            if (requestCode == REQUEST_CODE_CAPTURE_SF) {
                if (resultCode == Activity.RESULT_OK) {

                    // CameraActivity returns the photo's address as the URI extra; it is parsed
                    // and decoded into a bitmap below.
                    String REQUEST_PATH = data.getExtras().get("URI").toString();
                    Uri uri = Uri.parse(REQUEST_PATH);
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                    if (bitmap != null) {
                        ivShopFront.setImageBitmap(bitmap);
                        tvTakeShopFront.setVisibility(View.GONE);
                        tvTakenShopFront.setVisibility(View.VISIBLE);
                        // The name is the last path segment; for example, a path ending in
                        // /Pictures/IMG_01.jpg gives IMG_01.jpg.
                        selfieSFName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        // The location holds the Base64 text of the decoded bitmap, and that text
                        // is what gets uploaded.
                        selfieSFLocation = Utils.getBase64EncodedString(bitmap);
                    }

                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_REF) {
                if (resultCode == Activity.RESULT_OK) {

                    String REQUEST_PATH = data.getExtras().get("URI").toString();
                    Uri uri = Uri.parse(REQUEST_PATH);
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                    if (bitmap != null) {
                        ivREF.setImageBitmap(bitmap);
                        tvTakeREF.setVisibility(View.GONE);
                        tvTakenREF.setVisibility(View.VISIBLE);
                        selfieREFName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        selfieREFLocation = Utils.getBase64EncodedString(bitmap);
                    }

                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_AC) {
                if (resultCode == Activity.RESULT_OK) {

                    String REQUEST_PATH = data.getExtras().get("URI").toString();
                    Uri uri = Uri.parse(REQUEST_PATH);
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                    if (bitmap != null) {
                        ivAC.setImageBitmap(bitmap);
                        tvTakeAC.setVisibility(View.GONE);
                        tvTakenAC.setVisibility(View.VISIBLE);
                        selfieACName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        selfieACLocation = Utils.getBase64EncodedString(bitmap);
                    }

                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_WM) {
                if (resultCode == Activity.RESULT_OK) {

                    String REQUEST_PATH = data.getExtras().get("URI").toString();
                    Uri uri = Uri.parse(REQUEST_PATH);
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                    if (bitmap != null) {
                        ivWM.setImageBitmap(bitmap);
                        tvTakeWM.setVisibility(View.GONE);
                        tvTakenWM.setVisibility(View.VISIBLE);
                        selfieWMName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        selfieWMLocation = Utils.getBase64EncodedString(bitmap);
                    }

                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_CE) {
                if (resultCode == Activity.RESULT_OK) {

                    String REQUEST_PATH = data.getExtras().get("URI").toString();
                    Uri uri = Uri.parse(REQUEST_PATH);
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                    if (bitmap != null) {
                        ivCE.setImageBitmap(bitmap);
                        tvTakeCE.setVisibility(View.GONE);
                        tvTakenCE.setVisibility(View.VISIBLE);
                        selfieCEName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        selfieCELocation = Utils.getBase64EncodedString(bitmap);
                    }

                }
            }
        } catch (Exception ex) {
            DialogUtil.showToastLongLength("Error: " + ex.getMessage());
        }
    }

    /**
     * Posts all five slots, the remark, the user id and the app version. The progress dialog
     * cannot be cancelled and is dismissed on every outcome of the request.
     */
    private void ImageSave() {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        // A location containing .jpg must have come from the arguments, because Base64 text has no
        // dot, so it is not a fresh capture. Such slots are sent with an empty name and location,
        // which means only newly taken photos are uploaded.
        if (selfieSFLocation.contains(".jpg")) {
            selfieSFLocation = "";
            selfieSFName = "";
        }
        if (selfieACLocation.contains(".jpg")) {
            selfieACLocation = "";
            selfieACName = "";
        }
        if (selfieCELocation.contains(".jpg")) {
            selfieCELocation = "";
            selfieCEName = "";
        }
        if (selfieREFLocation.contains(".jpg")) {
            selfieREFLocation = "";
            selfieREFName = "";
        }
        if (selfieWMLocation.contains(".jpg")) {
            selfieWMLocation = "";
            selfieWMName = "";
        }

        AndroidNetworking.initialize(getActivity());
        // The id is sent fixed to 0, and dealerId and PJPId are read from the arguments at this
        // point.
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ShopFrontDisplaySaveWithAPKVersion")
                .addBodyParameter("id", "0")
                .addBodyParameter("dealerId", getArguments().getString("DealerId"))
                .addBodyParameter("PJPId", getArguments().getString("PJP_ID_KEY"))
                .addBodyParameter("image_Name_SF", selfieSFName)
                .addBodyParameter("image_Location_SF", selfieSFLocation)
                .addBodyParameter("image_Name_AC", selfieACName)
                .addBodyParameter("image_Location_AC", selfieACLocation)
                .addBodyParameter("image_Name_CE", selfieCEName)
                .addBodyParameter("image_Location_CE", selfieCELocation)
                .addBodyParameter("image_Name_REF", selfieREFName)
                .addBodyParameter("image_Location_REF", selfieREFLocation)
                .addBodyParameter("image_Name_WM", selfieWMName)
                .addBodyParameter("image_Location_WM", selfieWMLocation)
                .addBodyParameter("Remark", edtSuggestions.getText().toString())
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The reply is a JSON array whose first object carries a Status
                            // message. It is shown as a toast before the fragment pops itself off
                            // the back stack.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), jsonObject.getString("Status") + "", Toast.LENGTH_LONG).show();

                            getActivity().getSupportFragmentManager().popBackStack();
                            loading.dismiss();
                        } catch (JSONException e) {
                            // A reply without that shape shows the parse error and keeps the user
                            // on this screen with the entered data.
                            e.printStackTrace();
                            Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Network or server failures also keep this screen open, so the user can
                        // press save again.
                        error.printStackTrace();
                        Toast.makeText(getContext(), "ERROR:" + error.getMessage(), Toast.LENGTH_LONG).show();
                        loading.dismiss();
                    }
                });
    }
}
