/*
 * Drives the INST role's funnel and customer lists and the edit path from a funnel to its update
 * form. Each test answers the server methods before signing in and opening the screen, waits for
 * the rows to bind, then checks bound text or the query parameters of the recorded save request.
 * The update test reopens a saved funnel, repeats the picks the form loses while restoring, and
 * submits to show that the form sends the funnel's own ids back.
 */
package com.galdarix.hmisempower.fragment.inst;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.pick;
import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class INSTFunnelsTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void listsTheFunnelsAndUpdatesOneWithItsOwnValues() throws Exception {
        // One funnel whose ids (Id 41, ClassificationId 8, ModelId 12) and closing month are what
        // the update must send back unchanged.
        web.answer("LoadFunnelList", "[{\"Id\":41,\"SAPCode\":9001,\"CustomerId\":31,\"CustomerName\":\"R. Mehta\",\"EndCustomerName\":\"City Hospital\","
                + "\"ProductId\":2,\"ProductName\":\"AC\",\"ClassificationId\":8,\"ModelId\":12,\"ModelNo\":\"HSU-18\",\"Quantity\":\"10\",\"NSR\":\"1500\","
                + "\"LevelId\":3,\"LevelName\":\"Hot\",\"NextFollowupDate\":\"20/12/2026\",\"OrderCloserMonth\":\"March\",\"Remarks\":\"Visit again\"}]");
        web.answer("LoadLMSLevel", "[{\"LevelId\":3,\"LevelName\":\"Hot\"}]");
        web.answer("LoadLMSProduct", "[{\"Product_Id\":2,\"Product_Name\":\"AC\"}]");
        web.answer("LoadLMSProductClassification", "[{\"Classification_Id\":8,\"Classification_Name\":\"Split\"}]");
        web.answer("LoadLMSProductModel", "[{\"Model_Id\":12,\"Model_No\":\"HSU-18\"}]");
        web.answer("LMSLeadGenerationSave", "[{\"Status\":\"Funnel updated\"}]");
        Main2Activity main = Screens.signInAs("INST");
        View view = Screens.open(main, "Funnels").requireView();
        WebService.await(() -> rows(view, R.id.rv_customers).size() == 1);
        // The row joins the customer name and the SAP code in parentheses.
        assertEquals("R. Mehta (9001)", text(rows(view, R.id.rv_customers).get(0), R.id.tv_customer_name));

        rows(view, R.id.rv_customers).get(0).findViewById(R.id.editImageView).performClick();
        // Idles the main looper so the fragment transaction started by the edit click commits
        // before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment update = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(update instanceof INSTFunnelUpdate);
        View form = update.requireView();
        // Both lists load asynchronously; picking before their adapters exist would leave nothing
        // to pick.
        WebService.await(() -> ((AutoCompleteTextView) form.findViewById(R.id.spinner_model)).getAdapter() != null
                && ((AutoCompleteTextView) form.findViewById(R.id.spinner_classification)).getAdapter() != null);
        // Robolectric's spinner reports the restored category twice; the later load clears the pick, so pick again.
        pick(form.findViewById(R.id.spinner_classification), 1);
        // The restored model number filters the model list in the background, so its row is found by name.
        AutoCompleteTextView model = form.findViewById(R.id.spinner_model);
        int row = 0;
        while (!"HSU-18".equals(model.getAdapter().getItem(row).toString())) row++;
        pick(model, row);
        form.findViewById(R.id.btnSubmit).performClick();
        WebService.await(() -> web.last("LMSLeadGenerationSave") != null);

        HttpUrl sent = web.last("LMSLeadGenerationSave").getRequestUrl();
        // Id 41 makes the save an update of the listed funnel, while the model and classification
        // come from the repeated picks.
        assertEquals("41", sent.queryParameter("id"));
        assertEquals("12", sent.queryParameter("modelId"));
        assertEquals("8", sent.queryParameter("classificationId"));
        // The closing month was never touched, so it comes from the funnel as restored.
        assertEquals("March", sent.queryParameter("orderCloserMonth"));
        WebService.toasted("Funnel updated");
    }

    @Test
    public void customersListsTheUsersCustomers() throws Exception {
        web.answer("LoadLMSCustomer", "[{\"CustomerId\":31,\"SAPCode\":9001,\"CustomerName\":\"R. Mehta\",\"EndCustomerName\":\"City Hospital\",\"MobileNo\":\"98100\"},"
                + "{\"CustomerId\":32,\"SAPCode\":9002,\"CustomerName\":\"S. Rao\",\"EndCustomerName\":\"Grand Hotel\"}]");
        View view = Screens.open(Screens.signInAs("INST"), "Customers").requireView();
        WebService.await(() -> rows(view, R.id.rv_customers).size() == 2);
        // The second customer has no mobile number and still binds, and the rows keep the reply's
        // order.
        assertEquals("Grand Hotel", text(rows(view, R.id.rv_customers).get(1), R.id.tv_end_customer_name));
        assertEquals("98100", text(rows(view, R.id.rv_customers).get(0), R.id.tv_mobile_no));
        // The add button is hidden on this list.
        assertEquals(View.GONE, view.findViewById(R.id.fab).getVisibility());
    }
}
