/*
 * Drives Main2Activity, the signed-in main screen, through its side menu, bottom bar, logout and
 * two server calls. The WebService stub it calls is started fresh before each test and closed
 * after it. Screens.signInAs gives an activity signed in as ASM, unless a test signs in again as
 * another role. screen() idles the main looper so pending fragment transactions commit, then reads
 * the fragment in R.id.frame. Server answers arrive off the main thread, so server tests poll with
 * WebService.await until the effect shows, then check the request body through WebService.last.
 */
package com.galdarix.hmisempower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.CreatePjpAsmFragment;
import com.galdarix.hmisempower.fragment.asm.JourneyDetailsAsmFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.winit.fragments.Asm_DashBoard_Fragment;
import com.galdarix.hmisempower.fragment.common.FileSharingFragment;
import com.galdarix.hmisempower.fragment.common.HomeFragment;
import com.galdarix.hmisempower.fragment.common.SettingsFragment;
import com.galdarix.hmisempower.fragment.others.Others;
import com.galdarix.hmisempower.recycleradapter.Rows;
import com.galdarix.hmisempower.winit.fragments.OthersASM;
import com.galdarix.hmisempower.winit.fragments.PJPFragmentNew_1;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    @Rule
    public final Device device = new Device();
    private final Application app = RuntimeEnvironment.getApplication();
    private WebService web;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        // This must come before signInAs, because the WebService constructor clears
        // Main2Activity.mContext and points the hmis.server setting at the stub.
        web = new WebService();
        main = Screens.signInAs("ASM");
    }

    @After
    public void tearDown() throws Exception {
        // close delivers answers already received and shuts networking down, so no callback from
        // this test lands in the next one.
        web.close();
    }

    private Object screen() {
        // Fragment replacements are queued on the main looper, so without this idle the previous
        // fragment would still be found.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void theSideMenuOpensATappedModuleOfTheRole() {
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        // The side menu starts hidden, and iv_menu shows it.
        assertEquals(View.GONE, menu.getVisibility());
        main.iv_menu.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The RecyclerView creates its row views only once measured and laid out; a tall bounds
        // makes room for the rows, otherwise getChildAt(0) would be null.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        // For ASM the first row opens Journey Details, and choosing a row hides the menu again.
        menu.getChildAt(0).performClick();
        assertTrue(screen() instanceof JourneyDetailsAsmFragment);
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void theBottomBarOpensTheRolesScreensAndBackFromAModuleGoesHome() {
        LinearLayout bar = main.findViewById(R.id.llNavigationBar);
        // For ASM, bar item 1 opens the PJP screen and item 2 the dashboard.
        bar.getChildAt(1).performClick();
        assertTrue(screen() instanceof PJPFragmentNew_1);
        bar.getChildAt(2).performClick();
        assertTrue(screen() instanceof Asm_DashBoard_Fragment);

        // A module opened by name shows its title and the back arrow, and hides the menu button
        // and the bottom bar.
        main.onItemClick("Settings");
        assertTrue(screen() instanceof SettingsFragment);
        assertEquals("Settings", main.tv_title.getText().toString());
        assertEquals(View.VISIBLE, main.iv_back.getVisibility());
        assertEquals(View.GONE, main.iv_menu.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        // Back from a module goes Home, and from Home it leaves.
        main.iv_back.performClick();
        assertTrue(screen() instanceof HomeFragment);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(main.isFinishing());
        // From Home, back finishes the activity instead of going anywhere else.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theBarsLastItemIsTheRolesMenuOrMoreAndTheSideMenuOpensPhotoSharing() throws Exception {
        // ASM's lookup has More and no Menu.
        ((LinearLayout) main.findViewById(R.id.llNavigationBar)).getChildAt(4).performClick();
        // Item 4 is the bar's last item; for ASM it opens OthersASM under the title More.
        assertTrue(screen() instanceof OthersASM);
        assertEquals("More", main.tv_title.getText().toString());
        // The side menu row titled Photo Sharing leads to FileSharingFragment.
        assertTrue(Rows.tap(main, Rows.row(main.findViewById(R.id.rv_menu), "Photo Sharing")) instanceof FileSharingFragment);

        // Signing in again replaces main. For BM the last bar item reads Menu, and the side menu's
        // More row opens Others. For HO that label is hidden.
        main = Screens.signInAs("BM");
        assertEquals("Menu", ((TextView) main.findViewById(R.id.tv_more)).getText().toString());
        assertTrue(Rows.tap(main, Rows.row(main.findViewById(R.id.rv_menu), "More")) instanceof Others);
        assertEquals(View.GONE, Screens.signInAs("HO").findViewById(R.id.tv_more).getVisibility());
    }

    @Test
    public void logoutWarnsDuringAJourneyAndEndsNoSessionWithoutTheNetwork() {
        // Marking a journey as running makes the logout confirmation carry the lost-distance
        // warning checked below.
        SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Started", true);
        main.onItemClick("Logout");
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's root view is reached through its message view, so its buttons can be looked
        // up from it.
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup).getRootView();
        assertEquals("If you logout between your journey, your total distance will be lost.Are you sure you want to Logout?",
                ((TextView) popup.findViewById(R.id.tvMessagePopup)).getText().toString());
        // No only closes the popup, and the session stays as it was.
        popup.findViewById(R.id.btnNoPopup).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // A capabilities object with nothing set makes the active network look unusable, so the
        // app's connectivity check fails.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        main.onItemClick("Logout");
        shadowOf(Looper.getMainLooper()).idle();
        // Yes without a network shows the toast, closes the popup, leaves IsLogin true and keeps
        // the activity open.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        assertEquals("No internet connection. Please check your network and try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SharedpreferenceUtility.getInstance().getBoolean("IsLogin"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aPlannedVisitIsSentAndOkReloadsTheScreen() throws Exception {
        assertTrue(Screens.open(main, "Create PJP") instanceof CreatePjpAsmFragment);
        // The Status of the first answer row is the text the confirmation popup shows.
        web.answer("GenerateMonthlyPJP", "[{\"Status\":\"PJP created for 20 Dec\"}]");
        GetSetDealer dealer = new GetSetDealer();
        dealer.DealerId = 55;
        dealer.visitPlanDate = "2026-12-20 12:00:00:000";
        main.GenerateMonthlyPJP(dealer);
        // The popup appears only after the answer is parsed on the main thread, so the wait is for
        // a dialog that has the message view.
        WebService.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup) != null);
        // The body is form-encoded: user_Id 7 comes from the signed-in user, and in the plan time
        // each space becomes %20 and each colon %3A.
        assertEquals("user_Id=7&dealerId=55&visitPlanDate=2026-12-20%2012%3A00%3A00%3A000", web.last("GenerateMonthlyPJP").getBody().readUtf8());
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup).getRootView();
        assertEquals("PJP created for 20 Dec", ((TextView) popup.findViewById(R.id.tvMessagePopup)).getText().toString());

        // Clearing the record means the next last() can only find requests made after OK.
        web.requests.clear();
        // OK reloads the screen, and the reload calls All_PJPList_History.
        popup.findViewById(R.id.btnYesPopup).performClick();
        WebService.await(() -> web.last("All_PJPList_History") != null);
        assertNotNull(web.last("All_PJPList_History"));
    }

    @Test
    public void aResyncKeepsTheUserDataTheServerNowHolds() throws Exception {
        // The resync takes the password from this preference, and the last assertion finds it in
        // the body as Str_Password.
        SharedpreferenceUtility.getInstance().putString("", "secret");
        web.answer("SmartLoginWithIMEILock", "[{\"loginStatus\":\"valid\",\"UserType\":\"ASM\",\"User_Id\":\"7\",\"FullName\":\"Test User\",\"DealerId\":\"D90\"}]");
        main.syncLoginMaster(false, false);
        // await gives up after 500 rounds of 10 ms, so the assertion below reports a dealer id
        // that never arrived.
        WebService.await(() -> "D90".equals(UserPref.i().getUserData().getDealerId()));
        assertEquals("D90", UserPref.i().getUserData().getDealerId());
        assertTrue(web.last("SmartLoginWithIMEILock").getBody().readUtf8().contains("&Str_Password=secret&"));
    }
}
