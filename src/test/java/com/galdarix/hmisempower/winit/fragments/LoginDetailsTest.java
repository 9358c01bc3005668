/*
 * Opens Login Details as an ASM user and checks that today's login records for user 7 are
 * requested and shown one per row, with the logout location shown as latitude and longitude joined
 * by a comma. A failing answer instead shows the server's body in a toast.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginDetailsTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void listsTodaysLoginsOfTheUser() throws Exception {
        // One record is scripted; the assertions read its login time, logout coordinates and
        // device name.
        web = new WebService().answer("SmartLoadUserLogInOutDetails", "[{\"LoginTime\":\"09:10\",\"LogOutTime\":\"18:05\","
                + "\"LogInLat\":\"12.9\",\"LogInLong\":\"77.6\",\"LogOutLat\":\"13.0\",\"LogOutLong\":\"77.5\",\"DeviceId\":\"A1B2C3\",\"DeviceName\":\"Pixel\"}]");
        Fragment screen = Screens.open(Screens.signInAs("ASM"), "Login Details");
        RecyclerView rows = screen.requireView().findViewById(R.id.rvLoginDetails);
        WebService.await(() -> rows.getAdapter() != null);
        // A manual measure and layout make the first row exist as a child.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);

        // The path check confirms only the user id and that a Date parameter follows, not the
        // date's value.
        assertTrue(web.last("SmartLoadUserLogInOutDetails").getPath().contains("UserId=7&Date="));
        assertEquals("09:10", ((TextView) rows.getChildAt(0).findViewById(R.id.tvLoginTime)).getText().toString());
        // LogOutLat 13.0 and LogOutLong 77.5 are joined by a comma with no space.
        assertEquals("13.0,77.5", ((TextView) rows.getChildAt(0).findViewById(R.id.tvLogOutLocation)).getText().toString());
        assertEquals("Pixel", ((TextView) rows.getChildAt(0).findViewById(R.id.tvDeviceName)).getText().toString());
    }

    @Test
    public void aServerErrorShowsItsBody() throws Exception {
        // Here the toast repeats the failing answer's body, No records, word for word.
        web = new WebService().fail("SmartLoadUserLogInOutDetails", "No records");
        Screens.open(Screens.signInAs("ASM"), "Login Details");
        WebService.await(() -> "No records".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No records", ShadowToast.getTextOfLatestToast());
    }
}
