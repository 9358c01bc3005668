/*
 * Drives the INST role's PJP screens: creating a PJP, the visit grid opened from today's PJP, and
 * what that grid launches (punch-in, MIS, sales order and funnel). Shared flows go through
 * PjpScreens with the INST method names. The hand-scripted tests answer each lookup before opening
 * a form and wait for every list it loads. They then submit in steps to show that each required
 * field is checked in turn and that nothing is sent until all checks pass. Requests are checked
 * through the recorded body or query parameters, and the launched sales order through the started
 * intent.
 */
package com.galdarix.hmisempower.fragment.inst;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.photo;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.pick;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.pjpRow;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.fragment.PjpScreens;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstPjpScreensTest {
    /**
     * Rebuilt per test in setUp and closed in tearDown.
     */
    private PjpScreens pjp;

    @Before
    public void setUp() throws Exception {
        pjp = new PjpScreens("INST", "INST");
    }

    @After
    public void tearDown() throws Exception {
        pjp.web.close();
    }

    @Test
    public void createPjpNeedsACustomerAndASegment() throws Exception {
        // Each lookup has one entry, so the create form has a single branch, district, customer
        // and segment to choose from.
        pjp.web.answer("LoadBranch", "[{\"Branch_Id\":\"2\",\"Branch_Name\":\"Okhla\"}]");
        pjp.web.answer("LoadState", "[{\"State_Id\":\"3\",\"State_Name\":\"Delhi\"}]");
        pjp.web.answer("LoadDistrict", "[{\"District_Id\":\"4\",\"District_Name\":\"South\"}]");
        pjp.web.answer("LoadLMSCustomer", "[{\"CustomerId\":31,\"CustomerName\":\"R. Mehta\",\"EndCustomerName\":\"City Hospital\"}]");
        pjp.web.answer("LoadLMSSegment", "[{\"Id\":6,\"Segment\":\"Healthcare\"}]");
        pjp.web.answer("CreatePJPInAppByInst", "[{\"Status\":\"PJP created\"}]");
        View view = pjp.open("Create PJP");
        AutoCompleteTextView customer = view.findViewById(R.id.customerAutoCompleteTV);
        AutoCompleteTextView segment = view.findViewById(R.id.spinner_segment);
        // Waits for all four lists, since saving earlier would race the loads.
        WebService.await(() -> ((Spinner) view.findViewById(R.id.spinnerDistrict)).getCount() == 1
                && ((Spinner) view.findViewById(R.id.spinnerBranch)).getCount() == 1 && customer.getAdapter() != null && segment.getAdapter() != null);
        // Flushes main-looper work queued by the loads, such as spinner selection callbacks,
        // before the first save.
        shadowOf(Looper.getMainLooper()).idle();

        // The first save, with nothing picked, stops at the customer. After a customer is picked,
        // the next save stops at the segment, so the checks run in that order.
        view.findViewById(R.id.btnSave).performClick();
        assertTrue(ShadowToast.showedToast("PLEASE SELECT CUSTOMER "));
        // The customer list is picked at position 1 and the segment list at 0, so the two lists
        // are indexed differently.
        pick(customer, 1);
        view.findViewById(R.id.btnSave).performClick();
        assertTrue(ShadowToast.showedToast("PLEASE SELECT SEGMENT "));
        pick(segment, 0);
        view.findViewById(R.id.btnSave).performClick();

        String body = pjp.body("CreatePJPInAppByInst");
        // The ids in the body come from the single district, the picked customer and the picked
        // segment.
        assertTrue(body, body.contains("districtId=4") && body.contains("customerId=31") && body.contains("segmentId=6"));
        WebService.toasted("PJP created");
    }

    @Test
    public void todaysPjpVisitPunchesInWithASelfie() throws Exception {
        View visit = pjp.visitOfTodaysPjp("Today PJP Assigned", "All_InstApprovedPJPList", DealerVisitGridINSTFragment.class);
        pjp.punchIn(visit, "InstPunchInDealerVisit");
    }

    @Test
    public void misFromTheVisitGrid() throws Exception {
        pjp.mis("Today PJP Assigned", "All_InstApprovedPJPList", DealerVisitGridINSTFragment.class, "InstMISSave");
    }

    @Test
    public void misWithNoTypesLoadedAsksForATypeAndSendsNothing() throws Exception {
        // One PJP row, so the grid opens for it, while the MIS type list comes back empty.
        pjp.web.answer("All_InstApprovedPJPList", "[" + pjpRow(5, "Star Traders", "13/12/2026", "PENDING") + "]");
        pjp.web.answer("LoadPMMISTypes", "[]");
        View view = pjp.open("Today PJP Assigned");
        WebService.await(() -> rows(view, R.id.recycle_dealer).size() == 1);
        rows(view, R.id.recycle_dealer).get(0).performClick();
        pjp.shown().requireView().findViewById(R.id.btnMIS).performClick();
        View form = pjp.shown().requireView();
        WebService.await(() -> ((Spinner) form.findViewById(R.id.spinnerMISTypes)).getAdapter() != null);
        // A photo is attached so the missing type is the only thing the save can complain about.
        photo(pjp.main, form.findViewById(R.id.ivBtnCaptureImage));
        form.findViewById(R.id.btnSave).performClick();
        WebService.toasted("PLEASE SELECT MIS TYPE ");
        // The refusal sends nothing.
        assertNull(pjp.web.last("InstMISSave"));
    }

    @Test
    public void aDirectOrderFromTheVisitGridOpensTheSalesOrderForThePjp() throws Exception {
        pjp.web.answer("All_InstApprovedPJPList", "[" + pjpRow(5, "Star Traders", "13/12/2026", "PENDING") + "]");
        View view = pjp.open("Today PJP Assigned");
        WebService.await(() -> rows(view, R.id.recycle_dealer).size() == 1);
        rows(view, R.id.recycle_dealer).get(0).performClick();
        pjp.shown().requireView().findViewById(R.id.llSalesOrder).performClick();
        // The order-type choice is a dialog, and its root view holds both the order kind and the
        // single-order option.
        View orderType = ShadowDialog.getLatestDialog().findViewById(R.id.llDirectOrder).getRootView();
        orderType.findViewById(R.id.llDirectOrder).performClick();
        orderType.findViewById(R.id.llDOsingleOrder).performClick();
        orderType.findViewById(R.id.btnProceed).performClick();

        // Proceeding starts SalesOrderActivity rather than swapping a fragment, so the intent is
        // read from the activity's shadow.
        Intent order = shadowOf(pjp.main).getNextStartedActivity();
        assertEquals(SalesOrderActivity.class.getName(), order.getComponent().getClassName());
        // A direct single order is expected as OrderType 2.
        assertEquals(2, order.getIntExtra("OrderType", 0));
        GetSetDealer dealer = (GetSetDealer) order.getSerializableExtra("GSC");
        // The dealer passed along carries the PJP code built from row id 5. The DealerId and
        // DealerTypeId extras repeat the serialised dealer's fields, with DealerId as a string.
        assertEquals("PJP-5", dealer.getPJPCode());
        assertEquals(String.valueOf(dealer.DealerId), order.getStringExtra("DealerId"));
        assertEquals(dealer.DealerTypeId, order.getStringExtra("DealerTypeId"));
    }

    @Test
    public void monthlyPjpList() throws Exception {
        pjp.listsTheMonth("Monthly PJP List", "All_InstPJPList");
    }

    @Test
    public void journeyStartAndOver() throws Exception {
        pjp.journey("Journey Start/ Over", "InstJourneyStart", "InstJourneyOver");
    }

    @Test
    public void theVisitCreatesAFunnelForItsPjp() throws Exception {
        pjp.web.answer("LoadLMSCustomer", "[{\"CustomerId\":31,\"CustomerName\":\"R. Mehta\",\"EndCustomerName\":\"City Hospital\"}]");
        pjp.web.answer("LoadLMSLevel", "[{\"LevelId\":3,\"LevelName\":\"Hot\"}]");
        pjp.web.answer("LoadLMSProduct", "[{\"Product_Id\":2,\"Product_Name\":\"AC\"}]");
        pjp.web.answer("LoadLMSProductClassification", "[{\"Classification_Id\":8,\"Classification_Name\":\"Split\"}]");
        pjp.web.answer("LoadLMSProductModel", "[{\"Model_Id\":12,\"Model_No\":\"HSU-18\"}]");
        pjp.web.answer("LMSLeadGenerationSave", "[{\"Status\":\"Funnel saved\"}]");
        View visit = pjp.visitOfTodaysPjp("Today PJP Assigned", "All_InstApprovedPJPList", DealerVisitGridINSTFragment.class);
        visit.findViewById(R.id.btnCreateFunnel).performClick();
        View form = pjp.shown().requireView();
        AutoCompleteTextView customer = form.findViewById(R.id.customerAutoCompleteTV);
        Spinner level = form.findViewById(R.id.spinner_level);
        // A count above 1 means the one loaded level sits after a leading entry, which is why
        // setSelection(1) picks it below.
        WebService.await(() -> customer.getAdapter() != null && level.getCount() > 1
                && ((AutoCompleteTextView) form.findViewById(R.id.spinner_model)).getAdapter() != null
                && ((AutoCompleteTextView) form.findViewById(R.id.spinner_classification)).getAdapter() != null);

        // Submitting an empty form marks the customer with "Mandatory.." and sends nothing.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Mandatory..", customer.getError().toString());
        pick(customer, 1);
        ((Spinner) form.findViewById(R.id.spinner_category)).setSelection(1);
        // Selecting category position 1 (product 2) reloads the models for that product. The wait
        // also requires every shown dialog to have closed, so the later picks come after that
        // load.
        WebService.await(() -> pjp.web.last("LoadLMSProductModel").getRequestUrl().toString().endsWith("productId=2")
                && ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        pick(form.findViewById(R.id.spinner_classification), 1);
        pick(form.findViewById(R.id.spinner_model), 1);
        level.setSelection(1);
        ((Spinner) form.findViewById(R.id.spinner_order_closer_month)).setSelection(3);
        ((android.widget.EditText) form.findViewById(R.id.edt_qty)).setText("10");
        // Idles so the spinner selections are delivered before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnSubmit).performClick();
        // With everything but the remarks filled in, the check stops at the remarks and still
        // sends nothing.
        assertEquals("Mandatory", ((android.widget.EditText) form.findViewById(R.id.edt_remarks)).getError().toString());
        assertEquals(null, pjp.web.last("LMSLeadGenerationSave"));
        ((android.widget.EditText) form.findViewById(R.id.edt_remarks)).setText("Demo due");
        form.findViewById(R.id.btnSubmit).performClick();
        // Only this third submit saves.
        WebService.await(() -> pjp.web.last("LMSLeadGenerationSave") != null);

        okhttp3.HttpUrl sent = pjp.web.last("LMSLeadGenerationSave").getRequestUrl();
        assertEquals("31", sent.queryParameter("customerId"));
        assertEquals("2", sent.queryParameter("productId"));
        assertEquals("12", sent.queryParameter("modelId"));
        assertEquals("10", sent.queryParameter("quantity"));
        // Position 3 of the closing-month spinner is expected to send March.
        assertEquals("March", sent.queryParameter("orderCloserMonth"));
        // The funnel is tied to PJP 5, the visit it was created from.
        assertEquals("5", sent.queryParameter("pjpId"));
    }
}
