/*
 * The test signs in an ISD promoter and answers three server calls from a local WebService: the
 * birthday list, the wishes a colleague received, and the save. It then walks from the list into
 * one colleague's wishes and sends a wish. An empty remark is refused with a toast and nothing is
 * sent. A sent remark is trimmed and URL-encoded, the server's status is toasted in upper case,
 * the remark box is cleared and the wishes are fetched again.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.filled;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.row;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.rows;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.shown;
import static com.galdarix.hmisempower.Screens.text;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.toastOf;
import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Birthdays: today's birthdays of the team, and the wishes sent to one of them. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayListFragmentTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void aBirthdayOpensItsWishesAndAWishIsSent() throws Exception {
        web = new WebService().answer("BirthdayWishesList", "[{\"User_Id\":\"21\",\"FullName\":\"Ravi Kumar\",\"DOB\":\"1990-12-13T00:00:00\"}]")
                .answer("BirthdayWishesEmployee", "[{\"Name\":\"Meena\",\"Remark\":\"Happy birthday!\"}]")
                .answer("BirthdaySave", "[{\"Status\":\"Birthday Wishes Successfully\"}]");
        Main2Activity main = IsdScreens.signIn();
        View list = Screens.open(main, "Birthdays").requireView();
        WebService.await(() -> filled(list, R.id.birthdayList));
        assertTrue(web.last("BirthdayWishesList").getPath().endsWith("User_Id=7"));
        View ravi = row(rows(list, R.id.birthdayList), "Ravi Kumar");
        // The date part of DOB is shown as the day and the short month name.
        assertEquals("13 Dec", text(ravi, R.id.birthday));

        ravi.performClick();
        // Tapping a row replaces the list in R.id.frame with WishBirthdayFragment, which is titled
        // with the colleague's name.
        View wishes = shown(main).requireView();
        assertTrue(shown(main) instanceof WishBirthdayFragment);
        assertEquals("Ravi Kumar", text(wishes, R.id.title));
        WebService.await(() -> filled(wishes, R.id.birthdayList));
        assertEquals("Happy birthday!", text(row(rows(wishes, R.id.birthdayList), "Meena"), R.id.birthday));

        assertEquals("Please enter some text", toastOf(wishes.findViewById(R.id.save)::performClick));
        assertNull(web.last("BirthdaySave"));
        ((EditText) wishes.findViewById(R.id.remark)).setText(" Many happy returns ");
        // Clearing the recorded requests means that a BirthdayWishesEmployee request seen after
        // the save can only be the reload that follows it.
        web.requests.clear();
        wishes.findViewById(R.id.save).performClick();
        toasted("BIRTHDAY WISHES SUCCESSFULLY");
        WebService.await(() -> web.last("BirthdayWishesEmployee") != null);
        // The spaces around the remark are gone, and the inner spaces are sent as %20.
        assertTrue(web.last("BirthdaySave").getPath().endsWith("Sender_UserId=7&Receiver_UserId=21&Remark=Many%20happy%20returns"));
        assertEquals("", text(wishes, R.id.remark));
    }
}
