/*
 * Checks the two Universe lists, which show the outlets mapped by the user. Each row sets out the
 * outlet's details, and tapping a row's photo opens it full size. The open helper stubs one
 * service method, signs in under the given role, opens the module and waits for the list. It also
 * asserts that the request carried user id 7, which every role used here signs in with. A
 * status-only answer shows its text in a single empty row.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.ZoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Universe Market List and Universe RRC MT List: the outlets the user mapped, their photos opening full size. */
@RunWith(RobolectricTestRunner.class)
public class UniverseListsTest {
    private WebService web;
    private Main2Activity main;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Creates a new WebService each time it is called, so a test that opens twice must close the
     * first one itself.
     */
    private RecyclerView open(String role, String module, String method, String answer) throws Exception {
        web = new WebService().answer(method, answer);
        main = Screens.signInAs(role);
        RecyclerView list = Screens.open(main, module).requireView().findViewById(R.id.rv_universe_dealer_list);
        WebService.await(() -> list.getAdapter() != null);
        assertEquals("userId=7", web.last(method).getBody().readUtf8());
        return list;
    }

    @Test
    public void theMarketListShowsEachDealerAndOpensItsPhoto() throws Exception {
        View row = Asm.row(open("ASM", "Universe Market List", "LoadUniverseMarketMappingList",
                "[{\"StateName\":\"DL\",\"DistrictName\":\"New Delhi\",\"TownName\":\"Karol Bagh\",\"DealerName\":\"Sharma\",\"OwnerName\":\"R. Sharma\","
                        + "\"DealerAddress\":\"12 Main Rd\",\"Pincode\":\"110005\",\"IsHaier\":\"No\","
                        + "\"InnerImageLocation\":\"D:/Data/Publish/in.jpg\",\"FrontImageLocation\":\"D:/Data/Publish/front.jpg\"}]"), 0);

        // The row shows the dealer name followed by the owner in square brackets.
        assertEquals("Sharma [ R. Sharma ]", Screens.text(row, R.id.tv_dealer));
        // The address and the pincode are joined with a single space.
        assertEquals("12 Main Rd 110005", Screens.text(row, R.id.tv_address));
        // IsHaier "No" is shown as "Not Partner Dealer".
        assertEquals("Not Partner Dealer", Screens.text(row, R.id.tvIsHaier));
        row.findViewById(R.id.ivFrontImage).performClick();
        // The photo tap starts the zoom screen directly, not for a result.
        Intent zoom = shadowOf(main).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // The stored D:/Data/Publish path is rewritten into a web address that keeps the
        // lower-cased publish folder and the file name.
        assertEquals("https://files.example/publish/front.jpg", zoom.getStringExtra("url"));
    }

    @Test
    public void theMtListShowsEachPartnerAndSaysWhenThereIsNone() throws Exception {
        View row = Asm.row(open("SOC", "Universe RRC MT List", "LoadUniverseMarketMappingMTList",
                "[{\"RegionName\":\"North\",\"BranchName\":\"Delhi\",\"MTPartnerName\":\"Mega Mart\",\"PartnerClassification\":\"A\","
                        + "\"DealerClassification\":\"B\",\"InnerImageLocation\":\"\",\"FrontImageLocation\":\"\",\"PhoneNumberStoreManager\":\"98\","
                        + "\"StoreManagerName\":\"Anil\",\"StateName\":\"DL\",\"DistrictName\":\"ND\",\"TownName\":\"KB\",\"IsHaier\":\"Yes\"}]"), 0);
        // Region and branch are joined by " / ".
        assertEquals("North / Delhi", Screens.text(row, R.id.tv_region_branch));
        assertEquals("Mega Mart", Screens.text(row, R.id.tv_mt_partner_name));
        // The second open replaces web, so the first WebService has to be closed here; tearDown
        // then closes the second one.
        web.close();

        View none = Asm.row(open("PM", "Universe RRC MT List", "LoadUniverseMarketMappingMTList", "[{\"Status\":\"NO DATA FOUND...\"}]"), 0);
        // A Status-only answer still yields row 0, which shows the status text.
        assertEquals("NO DATA FOUND...", Screens.text(none, R.id.tv_empty_text));
    }
}
