package com.galdarix.hmisempower.fragment;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.photo;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.pick;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.pjpRow;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The PJP screens that every field role has in its own copy: create a PJP from the dealer list,
 * today's PJPs with their dealer visit, the month's PJPs and the journey start and end. A role's
 * test runs its own screens through these steps with its own web methods.
 */
public final class PjpScreens {
    /**
     * Public, so a role's test can add answers of its own.
     */
    public final WebService web;
    public Main2Activity main;
    private final String role, userType;

    /**
     * Stores a fixed position (28.5245, 77.2066) and address as the user's current place. The
     * longitude key is "current_lang", and the journey test checks the latitude in what is sent.
     */
    public PjpScreens(String role, String userType) throws Exception {
        this.role = role;
        this.userType = userType;
        web = new WebService();
        Screens.connect();
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.5245");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.2066");
        SharedpreferenceUtility.getInstance().putString("current_address", "Saket, Delhi");
    }

    /**
     * Signs in with User_Id 7, the id the journey end is checked to send.
     */
    public View open(String module) {
        main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"" + role + "\",\"User_Type\":\"" + userType
                + "\",\"User_Id\":\"7\",\"User_Name\":\"u7\",\"TodayDates\":\"12/13/2026\"}");
        return Screens.open(main, module).requireView();
    }

    /** The screen on top of R.id.frame once posted work has run. */
    public Fragment shown() {
        // Lets pending fragment transactions commit before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * Waits for the request and then idles, so the app has handled the answer before the test goes
     * on.
     */
    public String body(String method) throws Exception {
        WebService.await(() -> web.last(method) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return web.last(method).getBody().readUtf8();
    }

    /** Create PJP refuses a typed dealer, sends the one picked from the list and reloads the history. */
    public void createsFromDealerList(String module, String dealersMethod, String createMethod) throws Exception {
        // Two dealers; picking entry 0 must send dealerId=101.
        web.answer(dealersMethod, "[{\"Id\":\"101\",\"DealerName\":\"Star Traders\",\"OutletChannelClassificationId\":1},"
                + "{\"Id\":\"102\",\"DealerName\":\"Moon Mart\",\"OutletChannelClassificationId\":7}]");
        web.answer("All_PJPList_History", "[" + pjpRow(1, "Star Traders", "12/12/2026", "COMPLETED") + "]");
        web.answer(createMethod, "[{\"Status\":\"PJP created\"}]");
        View view = open(module);
        AutoCompleteTextView dealer = view.findViewById(R.id.dealerAutoCompleteTV);
        // Waits both for the dealer list and for the one history row.
        WebService.await(() -> dealer.getAdapter() != null && dealer.getAdapter().getCount() > 0 && rows(view, R.id.recyclrrecent).size() == 1);

        // A save with no dealer picked from the list sends nothing.
        view.findViewById(R.id.btnSave).performClick();
        assertNull(web.last(createMethod));
        pick(dealer, 0);
        view.findViewById(R.id.btnSave).performClick();
        assertTrue(body(createMethod).contains("dealerId=101"));
        WebService.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup) != null);
        assertEquals("PJP created", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup)).getText().toString());
    }

    /** Today's PJP lists the day's dealers; a tap opens its grid, whose visit button opens the visit. Returns the visit. */
    public View visitOfTodaysPjp(String module, String listMethod, Class<? extends Fragment> grid) throws Exception {
        // PJPId 5 is the id the dealer-place request must carry. The dealer sits 0.0001° north and
        // east of the stored position, about 15 m away.
        web.answer(listMethod, "[" + pjpRow(5, "Star Traders", "13/12/2026", "PENDING") + "]");
        web.answer("GetChannelPartnerLatLong", "[{\"Latitude\":\"28.5246\",\"Longitude\":\"77.2067\"}]");
        View view = open(module);
        WebService.await(() -> rows(view, R.id.recycle_dealer).size() == 1);
        assertEquals("PENDING", text(rows(view, R.id.recycle_dealer).get(0), R.id.tvStatus));

        rows(view, R.id.recycle_dealer).get(0).performClick();
        assertEquals(grid, shown().getClass());
        shown().requireView().findViewById(R.id.btnVisitDealer).performClick();
        View form = shown().requireView();
        // A visit that checks the distance loads the dealer's place first: its answer lands before the visit goes on.
        WebService.await(() -> !AndroidNetworking.isRequestRunning("test"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnSave).getVisibility());
        // Only roles whose visit loads the dealer's place ask for it, and they ask with the PJP's
        // id.
        if (web.last("GetChannelPartnerLatLong") != null) {
            assertEquals("5", web.last("GetChannelPartnerLatLong").getRequestUrl().queryParameter("id"));
        }
        return form;
    }

    /** The visit asks for a selfie, then punches in with it where the user stands. Returns what it sent. */
    public String punchIn(View form, String punchMethod) throws Exception {
        web.answer(punchMethod, "[{\"Status\":\"Punched in\"}]");
        // The first save, with no selfie, is refused. The toast text differs between roles' copies
        // by a trailing space.
        form.findViewById(R.id.btnSave).performClick();
        assertTrue(ShadowToast.showedToast("PLEASE CAPTURE SELFIE") || ShadowToast.showedToast("PLEASE CAPTURE SELFIE "));
        photo(main, form.findViewById(R.id.ivBtnCaptureImage));
        form.findViewById(R.id.btnSave).performClick();
        String body = body(punchMethod);
        assertTrue(body, body.contains("pjpid=5") && body.contains("selfie_Image_Name=selfie.jpg"));
        WebService.toasted("Punched in");
        return body;
    }

    /** The monthly list asks for the user's PJPs and lists each. */
    public void listsTheMonth(String module, String listMethod) throws Exception {
        // Two PJPs, so the second row must read PJP-2.
        web.answer(listMethod, "[" + pjpRow(1, "Star Traders", "02/12/2026", "COMPLETED") + "," + pjpRow(2, "Moon Mart", "03/12/2026", "PENDING") + "]");
        View view = open(module);
        WebService.await(() -> rows(view, R.id.recycle_dealer).size() == 2);
        assertEquals("PJP-2", text(rows(view, R.id.recycle_dealer).get(1), R.id.tvPJPCode));
    }

    /** The journey starts with the chosen attendance type where the user stands, and ends. */
    public void journey(String module, String startMethod, String overMethod) throws Exception {
        // Selecting index 1, "Market", must send attendanceTypeId=2.
        web.answer("LoadRSOAttendanceType", "[{\"Id\":\"1\",\"Name\":\"Office\"},{\"Id\":\"2\",\"Name\":\"Market\"}]");
        web.answer(startMethod, "[{\"Status\":\"Journey started\"}]");
        web.answer(overMethod, "[{\"Status\":\"Journey over\"}]");
        View view = open(module);
        Spinner types = view.findViewById(R.id.spinnerAttendanceType);
        WebService.await(() -> types.getCount() == 2);
        types.setSelection(1);
        // Lets the selection reach the screen before the start button reads it.
        shadowOf(Looper.getMainLooper()).idle();

        view.findViewById(R.id.btnJourneyStart).performClick();
        String body = body(startMethod);
        // The latitude is the one stored in the constructor.
        assertTrue(body, body.contains("attendanceTypeId=2") && body.contains("latitude=28.5245"));
        WebService.toasted("Journey started");
        view.findViewById(R.id.btnJourneyOver).performClick();
        assertTrue(body(overMethod).contains("user_Id=7"));
        WebService.toasted("Journey over");
    }

    /**
     * An unplanned visit form refuses the "0" branch, then, with branch, state, district and town
     * picked, a dealer name, a reason and a selfie where the form has them, sends all. Returns what it sent.
     */
    public String unplanned(String module, String branchMethod, String stateMethod, String createMethod) throws Exception {
        // The first branch, id "0" and named "Select", is the placeholder that a save must refuse;
        // index 1 sends branchId=2.
        web.answer(branchMethod, "[{\"Branch_Id\":\"0\",\"Branch_Name\":\"Select\"},{\"Branch_Id\":\"2\",\"Branch_Name\":\"Okhla\"}]");
        web.answer(stateMethod, "[{\"State_Id\":\"3\",\"State_Name\":\"Delhi\"}]");
        web.answer("LoadDistrict", "[{\"District_Id\":\"4\",\"District_Name\":\"South\"}]");
        web.answer("LoadTown", "[{\"Town_Id\":\"5\",\"Town_Name\":\"Saket\"}]");
        web.answer(createMethod, "[{\"Status\":\"Saved\"}]");
        View view = open(module);
        Spinner branch = view.findViewById(R.id.spinnerBranch);
        // Waits until both the town list and the branch list are filled, so the save sees every
        // choice.
        WebService.await(() -> ((Spinner) view.findViewById(R.id.spinnerTown)).getCount() == 1 && branch.getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        view.findViewById(R.id.btnSave).performClick();
        WebService.toasted("PLEASE SELECT BRANCH NAME ");
        branch.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the forms that have a capture button ask for a selfie.
        if (view.findViewById(R.id.ivBtnCaptureImage) != null) {
            view.findViewById(R.id.btnSave).performClick();
            WebService.toasted("PLEASE CAPTURE SELFIE ");
            photo(main, view.findViewById(R.id.ivBtnCaptureImage));
        }
        ((EditText) view.findViewById(R.id.etDealerName)).setText("New Mart");
        ((EditText) view.findViewById(R.id.etreason)).setText("Walk-in");
        view.findViewById(R.id.btnSave).performClick();
        String body = body(createMethod);
        // The space in the dealer name is sent encoded as %20.
        assertTrue(body, body.contains("branchId=2") && body.contains("stateId=3") && body.contains("townId=5") && body.contains("dealerName=New%20Mart"));
        return body;
    }

    /** Today's PJP grid opens its MIS form, which needs a photo and sends the chosen MIS type. Returns what it sent. */
    public String mis(String module, String listMethod, Class<? extends Fragment> grid, String saveMethod) throws Exception {
        // PJPId 5 must come back as pjpid=5. Selecting MIS type index 1 must send misid=2.
        web.answer(listMethod, "[" + pjpRow(5, "Star Traders", "13/12/2026", "PENDING") + "]");
        web.answer("LoadPMMISTypes", "[{\"Id\":\"1\",\"MISTypes\":\"Stock\"},{\"Id\":\"2\",\"MISTypes\":\"Display\"}]");
        web.answer(saveMethod, "[{\"Status\":\"MIS saved\"}]");
        View view = open(module);
        WebService.await(() -> rows(view, R.id.recycle_dealer).size() == 1);
        rows(view, R.id.recycle_dealer).get(0).performClick();
        assertEquals(grid, shown().getClass());
        shown().requireView().findViewById(R.id.btnMIS).performClick();
        View form = shown().requireView();
        Spinner types = form.findViewById(R.id.spinnerMISTypes);
        WebService.await(() -> types.getCount() == 2);
        types.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        // The first save, with no photo, is refused.
        form.findViewById(R.id.btnSave).performClick();
        WebService.toasted("PLEASE CAPTURE PO ");
        photo(main, form.findViewById(R.id.ivBtnCaptureImage));
        form.findViewById(R.id.btnSave).performClick();
        String body = body(saveMethod);
        assertTrue(body, body.contains("misid=2") && body.contains("pjpid=5") && body.contains("image_Name=selfie.jpg"));
        WebService.toasted("MIS saved");
        return body;
    }
}
