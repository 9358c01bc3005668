/*
 * Shows a dealer's visit screen and lets the user open the visit form, the MIS screen or a sales
 * order. onCreateView fills the header from the fragment arguments and copies five of those
 * strings into a second bundle that both navigation buttons pass on. The sales order tile opens a
 * bottom dialog (splitOrderPopup) where the user picks "against PO" or "direct", then single or
 * split; that choice is held in fields until Proceed launches SalesOrderActivity. A PO order needs
 * a photo: the dialog starts CameraActivity, and onActivityResult stores the image as Base64 text
 * plus its file name in fields that the Proceed handler reads. onActivityResult relies on
 * splitOrderPopup having run first, because only that method assigns the preview views it writes
 * to.
 */
package com.galdarix.hmisempower.fragment.inst;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

public class DealerVisitGridINSTFragment extends Fragment {
    private LinearLayout btnVisitDealer;
    /**
     * Forward bundle built in onCreateView with five string keys only; DealerTypeId, DealerId and
     * the GetSetDealer object are not copied into it, so the Proceed handler reads those from
     * getArguments() instead.
     */
    Bundle bundle;
    TextView tvDealerName, tvPJPID, tvPJPCode;
    public LayoutInflater inflater;
    LinearLayout llSalesOrder;
    /**
     * Holds the Base64 text of the captured bitmap, not a file location; null until a capture
     * succeeds in the current dialog.
     */
    String po_Image_Location;
    String PO_Image_Name;
    ImageView ivPoCaptureImage;
    /**
     * Accordion flags for the two dialog sections; each header click clears the other flag, so at
     * most one is true after any click.
     */
    boolean isOrderAgainstPO = false;
    boolean isDirectOrder = false;
    CardView cvImageLayout1;
    /**
     * Set only by onActivityResult after a bitmap decodes, and cleared each time the dialog opens.
     */
    boolean isCaptured;
    /**
     * Stays 0 until a subtype tile is tapped; Proceed is hidden until then, so neither 0 branch is
     * reachable through the dialog.
     */
    int OrderType;
    int OrderSubType;
    String LPO_Number = "";
    Main2Activity main2Activity;
    Preference preference;
    Button btnMIS;

    /**
     * May stay null when the arguments carry no GetSetDealer; it is still put into the sales order
     * intent as the "GSC" extra.
     */
    public GetSetDealer gsc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer_visit_grid_inst, container, false);
        this.inflater = inflater;
        // The host must be Main2Activity, otherwise this cast throws ClassCastException.
        main2Activity = ((Main2Activity) requireActivity());
        main2Activity.hideHeaderAndMenu();
        // The local bundle shadows the field; arguments must be set, because every key below is
        // read from them without a null check.
        Bundle bundle = getArguments();
        tvDealerName = view.findViewById(R.id.tvDealerName);
        tvPJPID = view.findViewById(R.id.tvPJPID);
        tvPJPCode = view.findViewById(R.id.tvPJPCode);
        llSalesOrder = (LinearLayout) view.findViewById(R.id.llSalesOrder);
        // getString returns null for a missing key, and String.valueOf turns that into the text
        // "null", so a missing dealer name displays as "null".
        tvDealerName.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        tvPJPID.setText(String.valueOf(bundle.getString("PJP_ID_KEY")));
        tvPJPCode.setText(String.valueOf(bundle.getString("PJP_CODE_KEY")));
        // Rebuilt from the arguments on every onCreateView, so both buttons always forward the
        // values this instance was created with.
        this.bundle = new Bundle();
        this.bundle.putString("PJP_ID_KEY", String.valueOf(bundle.getString("PJP_ID_KEY")));
        this.bundle.putString("DEALER_NAME_KEY", String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        this.bundle.putString("PJP_CODE_KEY", String.valueOf(bundle.getString("PJP_CODE_KEY")));
        this.bundle.putString("VISIT_DATE", String.valueOf(bundle.getString("VISIT_DATE")));
        this.bundle.putString("CURRENT_DATE", String.valueOf(bundle.getString("CURRENT_DATE")));
        if (bundle.getSerializable("GetSetDealer") != null) {
            gsc = (GetSetDealer) bundle.getSerializable("GetSetDealer");
        }
        btnVisitDealer = (LinearLayout) view.findViewById(R.id.btnVisitDealer);
        // Exact string comparison, so differently formatted dates hide the button; if both keys
        // are missing, "null" equals "null" and the button shows. INVISIBLE keeps the button's
        // layout space.
        if (String.valueOf(bundle.getString("VISIT_DATE")).equals(String.valueOf(bundle.getString("CURRENT_DATE")))) {
            btnVisitDealer.setVisibility(View.VISIBLE);
        } else {
            btnVisitDealer.setVisibility(View.INVISIBLE);
        }
        btnVisitDealer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses add rather than replace, so this fragment stays underneath in R.id.frame
                // and reappears when the back stack is popped.
                VisitDealerINSTFragment fragment2 = new VisitDealerINSTFragment();
                fragment2.setArguments(DealerVisitGridINSTFragment.this.bundle);
                FragmentTransaction transaction21 = getActivity().getSupportFragmentManager().beginTransaction();
                transaction21.add(R.id.frame, fragment2, "Customer Visit");
                transaction21.addToBackStack((String) null);
                transaction21.commit();
            }
        });
        btnMIS = view.findViewById(R.id.btnMIS);
        btnMIS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same add-and-back-stack pattern as the visit button, with the same forwarded
                // bundle.
                INSTMISFragment fragment2 = new INSTMISFragment();
                fragment2.setArguments(DealerVisitGridINSTFragment.this.bundle);
                FragmentTransaction transaction21 = getActivity().getSupportFragmentManager().beginTransaction();
                transaction21.add(R.id.frame, fragment2, "INSTMISFragment");
                transaction21.addToBackStack(null);
                transaction21.commit();
            }
        });
        llSalesOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                splitOrderPopup();
            }
        });
        return view;
    }

    public void splitOrderPopup() {
        // requireContext throws if the fragment is detached, so this line fails before the
        // getActivity null check below is reached.
        preference = new Preference(requireContext());

        if (getActivity() == null) return;
        // Clears any earlier capture so a photo from a previous dialog cannot satisfy this
        // dialog's PO check.
        isCaptured = false;
        po_Image_Location = null;
        PO_Image_Name = null;
        // Uses the inflater saved in onCreateView, so this method must only run after the view is
        // created.
        View view = inflater.inflate(R.layout.order_type, null);
        // Dialog width is the stored display width minus 40; with no stored value that is 320 - 40
        // = 280.
        final CustomDialog dialog = new CustomDialog(requireContext(),
                view,
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        dialog.setCancelable(true);
        // Bottom gravity together with the animation style makes the dialog slide in as a bottom
        // sheet.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        // Kept in fields, not locals, because onActivityResult fills this preview after the camera
        // returns.
        ivPoCaptureImage = view.findViewById(R.id.ivCaptureImage);
        cvImageLayout1 = view.findViewById(R.id.cvImageLayout1);
        final LinearLayout llOrderAgainstPO = view.findViewById(R.id.llOrderAgainstPO);
        final LinearLayout llexpandedOrderAgainstPO = view.findViewById(R.id.llexpandedOrderAgainstPO);
        LinearLayout llDirectOrder = view.findViewById(R.id.llDirectOrder);
        final LinearLayout llExpandedDoOrder = view.findViewById(R.id.llExpandedDoOrder);
        final LinearLayout llPOsingleOrder = view.findViewById(R.id.llPOsingleOrder);
        final LinearLayout llPOsplitOrder = view.findViewById(R.id.llPOsplitOrder);
        final LinearLayout llDOsingleOrder = view.findViewById(R.id.llDOsingleOrder);
        final LinearLayout llDOsplitOrder = view.findViewById(R.id.llDOsplitOrder);
        LinearLayout llcaptureImage1 = view.findViewById(R.id.llcaptureImage1);
        TextView tvOrderTypePOHeader = view.findViewById(R.id.tvOrderTypePOHeader);
        TextView tvOrderTypeDOHeader = view.findViewById(R.id.tvOrderTypeDOHeader);
        TextView tvDOSingleDoor = view.findViewById(R.id.tvDOSingleDoor);
        TextView tvDoSplitorder = view.findViewById(R.id.tvDoSplitorder);
        TextView tvOrderTypePOHeader2 = view.findViewById(R.id.tvEnterPoNumber);
        TextView tvCaptureImageTitle = view.findViewById(R.id.tvCaptureImageTitle);
        TextView tv1CaptureImageTitle = view.findViewById(R.id.tvCaptureImageTitle2);
        final EditText etPoNumber = view.findViewById(R.id.etPoNumber);
        final Button btnProceed = view.findViewById(R.id.btnProceed);
        // Proceed stays hidden until a subtype tile is chosen, so OrderType is never read at 0
        // through a click.
        btnProceed.setVisibility(View.GONE);

        tvOrderTypePOHeader.setTypeface(AppConstants.Montserrat_Medium);
        tvOrderTypeDOHeader.setTypeface(AppConstants.Montserrat_Medium);
        tvDOSingleDoor.setTypeface(AppConstants.Montserrat_Medium);
        tvDoSplitorder.setTypeface(AppConstants.Montserrat_Medium);
        tvOrderTypePOHeader2.setTypeface(AppConstants.Montserrat_Medium);
        tvCaptureImageTitle.setTypeface(AppConstants.Montserrat_Medium);
        tv1CaptureImageTitle.setTypeface(AppConstants.Montserrat_Medium);
        etPoNumber.setTypeface(AppConstants.Montserrat_Medium);
        btnProceed.setTypeface(AppConstants.Montserrat_Medium);

        final ImageView ivClose = (ImageView) view.findViewById(R.id.ivclose);

        final ImageView ivPOdropDown = view.findViewById(R.id.ivPOdropDown);
        final ImageView ivDOdropdown = view.findViewById(R.id.ivDOdropdown);
        // Result is handled in onActivityResult with request code 5000
        llcaptureImage1.setOnClickListener(v -> {
            Intent cameraScreen = new Intent(getActivity(), CameraActivity.class);
            startActivityForResult(cameraScreen, 5000);
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        // Toggles the PO section. Both branches collapse the direct section, clear its tiles and
        // flag; collapsing PO also clears the PO tiles. OrderType keeps its last value, but
        // Proceed is hidden, so a tile must be tapped again.
        llOrderAgainstPO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOrderAgainstPO) {
                    llexpandedOrderAgainstPO.setVisibility(View.GONE);
                    llExpandedDoOrder.setVisibility(View.GONE);
                    llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    isOrderAgainstPO = false;
                    ivPOdropDown.setRotation(0);
                    btnProceed.setVisibility(View.GONE);
                } else {
                    llexpandedOrderAgainstPO.setVisibility(View.VISIBLE);
                    llExpandedDoOrder.setVisibility(View.GONE);
                    isOrderAgainstPO = true;
                    ivPOdropDown.setRotation(180);
                    btnProceed.setVisibility(View.GONE);
                }
                llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                ivDOdropdown.setRotation(0);
                isDirectOrder = false;
            }
        });
        // Mirror of the PO header handler: toggles the direct section and always resets the PO
        // section, its arrow and its flag.
        llDirectOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDirectOrder) {
                    llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llexpandedOrderAgainstPO.setVisibility(View.GONE);
                    llExpandedDoOrder.setVisibility(View.GONE);
                    ivDOdropdown.setRotation(0);
                    isDirectOrder = false;
                    btnProceed.setVisibility(View.GONE);
                } else {
                    llexpandedOrderAgainstPO.setVisibility(View.GONE);
                    llExpandedDoOrder.setVisibility(View.VISIBLE);
                    isDirectOrder = true;
                    ivDOdropdown.setRotation(180);
                    btnProceed.setVisibility(View.GONE);
                }
                llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                ivPOdropDown.setRotation(0);
                isOrderAgainstPO = false;
            }
        });
        // OrderType: 1 = against PO, 2 = direct order; OrderSubType: 1 = single, 2 = split
        llPOsingleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the sibling tile in the same section is unselected here; the other
                // section's tiles were already cleared when its header collapsed.
                llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_select);
                llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                OrderType = 1;
                OrderSubType = 1;
            }
        });
        llPOsplitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_select);
                llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                OrderType = 1;
                OrderSubType = 2;
            }
        });
        llDOsingleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_select);
                llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                OrderType = 2;
                OrderSubType = 1;
            }
        });
        llDOsplitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_select);
                btnProceed.setVisibility(View.VISIBLE);
                OrderType = 2;
                OrderSubType = 2;
            }
        });
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A PO order is checked for a captured image before its PO number, so with neither
                // set only the image toast shows. isCaptured is reset each time the dialog opens,
                // so the image must be captured in this dialog. A direct order needs
                // neither image nor number.
                if ((OrderType == 1 && !isCaptured)) {
                    Toast.makeText(getContext(), "Please Capture image", Toast.LENGTH_SHORT).show();
                } else if ((OrderType == 1 && !etPoNumber.getText().toString().equalsIgnoreCase(""))
                        || (OrderType == 2)) {
                    // For a direct order this still copies whatever text the PO field holds, even
                    // though its section may be collapsed.
                    LPO_Number = etPoNumber.getText().toString();
                    Intent salesOrderIntent = new Intent(requireActivity(), SalesOrderActivity.class);
                    salesOrderIntent.putExtra("OrderType", OrderType);
                    salesOrderIntent.putExtra("OrderSubType", OrderSubType);
                    salesOrderIntent.putExtra("LPO_Number", LPO_Number);
                    salesOrderIntent.putExtra("from", "PunchIn");
                    // For a direct order these two stay null, because the dialog reset them and no
                    // capture is required.
                    salesOrderIntent.putExtra("po_Image_Location", po_Image_Location);
                    salesOrderIntent.putExtra("PO_Image_Name", PO_Image_Name);
                    // Read from the original arguments, because the forwarded bundle does not
                    // carry these keys.
                    salesOrderIntent.putExtra("DealerTypeId", getArguments().getString("DealerTypeId"));
                    salesOrderIntent.putExtra("DealerId", getArguments().getString("DealerId"));
                    salesOrderIntent.putExtra("GSC", gsc);
                    // Dismissed before the activity starts, so returning from SalesOrderActivity
                    // shows the grid without the dialog.
                    dialog.dismiss();
                    startActivity(salesOrderIntent);
                } else {
                    Toast.makeText(getContext(), "Please Enter PO number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Second show on a dialog that is already showing; the dialog stays visible.
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 5000 matches the camera launch in splitOrderPopup; cancelled or other results are
        // ignored and leave isCaptured false.
        if (requestCode == 5000 && resultCode == AppCompatActivity.RESULT_OK) {
            try {
                // CameraActivity returns the image location as the "URI" extra; a missing extra or
                // null data throws, and the catch below turns that into a toast.
                Uri mImageUri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), mImageUri);

                if (bitmap != null) {
                    cvImageLayout1.setVisibility(View.VISIBLE);
                    ivPoCaptureImage.setImageBitmap(bitmap);
                    // Keeps only the last path segment, e.g. a path "/pics/po/IMG_7.jpg" gives
                    // "IMG_7.jpg".
                    PO_Image_Name = mImageUri.getPath().substring(mImageUri.getPath().lastIndexOf("/") + 1);
                    // The whole image travels as Base64 text in the intent extra, so its size
                    // grows with the bitmap.
                    po_Image_Location = Utils.getBase64EncodedString(bitmap);
                    isCaptured = true;
                } else {
                    // A decode failure hides the preview but leaves isCaptured and the image
                    // fields unchanged, so an earlier capture in this dialog still counts.
                    cvImageLayout1.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // Any failure only shows the message; the capture fields keep their previous
                // values.
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }
}
