package com.galdarix.hmisempower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.fragment.asm.JourneyDetailsAsmFragment;
import com.galdarix.hmisempower.winit.fragments.Asm_DashBoard_Fragment;
import com.galdarix.hmisempower.fragment.common.SettingsFragment;
import com.galdarix.hmisempower.winit.fragments.PJPFragmentNew_1;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    @Rule
    public final Device device = new Device();
    private final Application app = RuntimeEnvironment.getApplication();
    private WebService web;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        main = Screens.signInAs("ASM");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private Object screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void theSideMenuOpensATappedModuleOfTheRole() {
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        assertEquals(View.GONE, menu.getVisibility());
        main.iv_menu.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        menu.getChildAt(0).performClick();
        assertTrue(screen() instanceof JourneyDetailsAsmFragment);
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void theBottomBarOpensTheRolesScreensAndAnInnerScreenHasABackArrow() {
        LinearLayout bar = main.findViewById(R.id.llNavigationBar);
        bar.getChildAt(1).performClick();
        assertTrue(screen() instanceof PJPFragmentNew_1);
        bar.getChildAt(2).performClick();
        assertTrue(screen() instanceof Asm_DashBoard_Fragment);

        main.onItemClick("Settings");
        assertTrue(screen() instanceof SettingsFragment);
        assertEquals("Settings", main.tv_title.getText().toString());
        assertEquals(View.VISIBLE, main.iv_back.getVisibility());
        assertEquals(View.GONE, main.iv_menu.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        // Module screens are not kept on the back stack: back leaves the menu.
        main.iv_back.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutAsksFirstThenEndsTheSessionOnTheServerAndOpensTheLogin() throws Exception {
        SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Started", true);
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.61");
        main.onItemClick("Logout");
        shadowOf(Looper.getMainLooper()).idle();
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessagePopup).getRootView();
        assertTrue(((TextView) popup.findViewById(R.id.tvMessagePopup)).getText().toString().startsWith("If you logout between your journey"));
        popup.findViewById(R.id.btnNoPopup).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SharedpreferenceUtility.getInstance().getBoolean("IsLogin"));

        main.onItemClick("Logout");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        WebService.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        String body = web.last("SmartInsertUpdateUserLogInOutDetails").getBody().readUtf8();
        assertTrue(body, body.contains("UserId=7") && body.contains("LogOutLat=28.61"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(SharedpreferenceUtility.getInstance().getBoolean("IsLogin"));
        assertTrue(main.isFinishing());
    }
}
