/*
 * Covers rows on four screens of Main2Activity under different roles. A sale-out dealer row and an
 * SR registration row each open their form with the tapped item as arguments. Universe market
 * images open ZoomActivity at a public address, and PJP creation ticks drive the selected count
 * and the submit button. setUp only connects; each test stubs its own list and signs in with the
 * role whose screen it opens.
 */
package com.galdarix.hmisempower.recycleradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.ZoomActivity;
import com.galdarix.hmisempower.fragment.isd.SRRegistrationFragment;
import com.galdarix.hmisempower.fragment.rso.AddSelloutFragment;
import com.galdarix.hmisempower.model.GetSetTodaySalesLastDays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dealer, sale and store rows: a tap opens the row's form, an image tap opens the image, a tick counts. */
@RunWith(RobolectricTestRunner.class)
public class DealerRowsTest {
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

    /**
     * Asserts that the last tap started ZoomActivity and returns that intent so the url extra can
     * be checked.
     */
    private Intent zoomed(Main2Activity main) {
        Intent zoom = shadowOf(main).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        return zoom;
    }

    @Test
    public void saleOutDealerRowOpensItsSaleOutForm() throws Exception {
        // Template with DealerId and DealerName placeholders. Two dealers are built so that
        // handing over the wrong row would show up as DealerId 13.
        String dealer = "{\"DealerId\":\"%s\",\"DealerName\":\"%s\",\"SAPCode\":\"S\",\"AutoCode\":\"A\",\"ChannelPartnerName\":\"P\","
                + "\"SalePunchStatus\":\"false\"}";
        web.answer("LoadRSOSaleoutDealerList", "[" + String.format(dealer, "12", "Jain Appliances") + "," + String.format(dealer, "13", "Roy Stores") + "]");
        Main2Activity main = Screens.signInAs("RSO");
        Fragment form = Rows.tap(main, Rows.row(Screens.open(main, "Sale Out").getView(), "Jain Appliances"));
        assertTrue(form instanceof AddSelloutFragment);
        // The tapped dealer is passed as JSON text under dealer_details and parsed back here.
        assertEquals("12", new JSONObject(form.requireArguments().getString("dealer_details")).getString("DealerId"));
    }

    @Test
    public void srRegistrationRowOpensTheRegistrationWithTheSale() throws Exception {
        web.answer("LoadTodaySalesData_LastDays", "[{\"ProductName\":\"AC\",\"ProductCode\":\"AC\",\"SubProductName\":\"Split\","
                + "\"ModelNo\":\"HSU-18\",\"SAPCode\":\"S1\",\"SellingPrice\":\"35000\",\"CustomerName\":\"Meena\",\"MobileNumber\":\"98\","
                + "\"PODate\":\"12/10/2026\",\"Remarks\":\"\",\"SerialNo\":\"SN77\"}]");
        Main2Activity main = Screens.signInAs("ISD");
        // The sale row is found by its model number HSU-18 and handed over as a parcelable under
        // selected_item.
        Fragment form = Rows.tap(main, Rows.row(Screens.open(main, "SR Registration List").getView(), "HSU-18"));
        assertTrue(form instanceof SRRegistrationFragment);
        assertEquals("SN77", ((GetSetTodaySalesLastDays) form.requireArguments().getParcelable("selected_item")).getSerialNo());
    }

    @Test
    public void universeDealerAndStoreImagesOpenAtTheirPublicAddress() throws Exception {
        // Image locations are stored as local drive paths, which the screens are expected to turn
        // into public addresses.
        web.answer("LoadUniverseMarketMappingList", "[{\"StateName\":\"DL\",\"DistrictName\":\"C\",\"TownName\":\"T\",\"DealerName\":\"Om Stores\","
                + "\"OwnerName\":\"Om\",\"DealerAddress\":\"Main Rd\",\"Pincode\":\"110001\",\"IsHaier\":\"Yes\","
                + "\"InnerImageLocation\":\"D:/Data/Publish/in1.jpg\",\"FrontImageLocation\":\"D:/Data/Publish/fr1.jpg\"}]");
        web.answer("LoadUniverseMarketMappingMTList", "[{\"RegionName\":\"North\",\"BranchName\":\"Delhi\",\"MTPartnerName\":\"Mega Mart\","
                + "\"PartnerClassification\":\"A\",\"DealerClassification\":\"B\",\"InnerImageLocation\":\"D:/Data/Publish/in2.jpg\","
                + "\"FrontImageLocation\":\"D:/Data/Publish/fr2.jpg\",\"PhoneNumberStoreManager\":\"99\",\"StoreManagerName\":\"Raj\","
                + "\"StateName\":\"DL\",\"DistrictName\":\"C\",\"TownName\":\"T\",\"IsHaier\":\"No\"}]");
        Main2Activity main = Screens.signInAs("ASM");
        // The market list row is located by the label Partner Dealer rather than by its dealer
        // name.
        Rows.row(Screens.open(main, "Universe Market List").getView(), "Partner Dealer").findViewById(R.id.ivFrontImage).performClick();
        // The market list maps the front image to one public host, and the MT list below maps the
        // inner image to another. Both use a lowercase publish folder in place of the drive path.
        assertEquals("https://files.example/publish/fr1.jpg", zoomed(main).getStringExtra("url"));
        Rows.row(Screens.open(main, "Universe RRC MT List").getView(), "Mega Mart").findViewById(R.id.ivInsideImage).performClick();
        assertEquals("https://images.example/publish/in2.jpg", zoomed(main).getStringExtra("url"));
    }

    @Test
    public void pjpCreationTicksCountTheDealersAndEnableTheSubmit() throws Exception {
        // One generation block with no visit dates and two dealers, so the ticks alone change the
        // count.
        web.answer("LoadRSOPJPGenerationList", "{\"pjpGenerationList\":[{\"pjpVisitDates\":[],\"dealerList\":["
                + "{\"DealerId\":\"5\",\"DealerName\":\"Mehta Electric\"},{\"DealerId\":\"6\",\"DealerName\":\"Rao Home\"}]}]}");
        Main2Activity main = Screens.signInAs("RSO");
        Fragment create = Screens.open(main, "Create PJP");
        Button submit = create.requireView().findViewById(R.id.btnSubmit);
        Rows.row(create.getView(), "Mehta Electric").findViewById(R.id.check).performClick();
        // A single tick shows a count of 1 and enables Submit.
        assertEquals("Selected Dealers : 1", ((TextView) create.requireView().findViewById(R.id.tvSelectedCount)).getText().toString());
        assertTrue(submit.isEnabled());
        // Ticking the same row again unticks it, bringing the count back to 0 and disabling
        // Submit.
        Rows.row(create.getView(), "Mehta Electric").findViewById(R.id.check).performClick();
        assertEquals("Selected Dealers : 0", ((TextView) create.requireView().findViewById(R.id.tvSelectedCount)).getText().toString());
        assertFalse(submit.isEnabled());
    }
}
