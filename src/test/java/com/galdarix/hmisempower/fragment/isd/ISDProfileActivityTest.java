/*
 * Tests the ISD profile activity that View Profile on ProfileASM_fragment opens. The tests cover
 * loading details into the fields, saving them, locking the form by IsEditable, looking up a state
 * and city from a counter PIN code, and uploading a picture. Each test builds its own WebService
 * with its answers before calling profile(), and tearDown closes it.
 */
package com.galdarix.hmisempower.fragment.isd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.fragments.ProfileASM_fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The ISD promoter's profile, which her profile page's View Profile opens. */
@RunWith(RobolectricTestRunner.class)
public class ISDProfileActivityTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Builds a one-element JSON array of profile fields. The caller's text is appended as the last
     * member(s) before the closing brace, so it must be valid JSON members with no trailing comma,
     * for example "\"IsEditable\":1".
     */
    private static String details(String editable) {
        return "[{\"FullName\":\"Asha Rao\",\"EmpCode\":\"E9\",\"BranchRanking\":\"3\",\"PresentDays\":\"20\",\"ChannelPartnerName\":\"Metro\","
                + "\"CounterAddress\":\"Shop 4\",\"CounterPincode\":\"110017\",\"ResidentialAddress\":\"Flat 2\",\"ResidentialPincode\":\"110018\","
                + "\"ContactNo\":\"9876543210\",\"WhatsappNo\":\"9876543210\",\"EmergencyContactNo\":\"9876543211\",\"AadharNo\":\"\",\"Email\":\"a@b.in\","
                + "\"Education\":\"BA\",\"Experience\":\"2\",\"DOB\":\"01/02/1990\",\"DOJ\":\"03/04/2020\",\"CounterStateId\":\"9\",\"CounterStateName\":\"Delhi\","
                + "\"CounterCity\":\"New Delhi\",\"ResidentialStateId\":\"9\",\"ResidentialStateName\":\"Delhi\",\"ResidentialCity\":\"Delhi\"," + editable + "}]";
    }

    /** Signs the promoter in, taps View Profile on her profile page and starts what it opens, with its details loaded. */
    private static Activity profile() throws Exception {
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Id\":\"7\",\"User_Name\":\"asha\","
                + "\"FullName\":\"Asha Rao\",\"DealerId\":\"55\",\"Emp_Code\":\"E9\"}");
        ProfileASM_fragment page = new ProfileASM_fragment();
        // commitNow runs the transaction at once, so the page's view exists for the click on the
        // next line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, page).commitNow();
        page.requireView().findViewById(R.id.Viewprofile).performClick();
        // The click only records the started intent. That intent is then used to build and set up
        // the activity, because Robolectric does not launch started activities by itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ISDProfileActivity.class.getName(), next.getComponent().getClassName());
        Activity profile = Robolectric.buildActivity(ISDProfileActivity.class, next).setup().get();
        // A non-empty counter name is the sign that the details reply has been applied.
        WebService.await(() -> !((TextView) profile.findViewById(R.id.tv_counter_name)).getText().toString().isEmpty());
        return profile;
    }

    /**
     * Reads a TextView from an Activity rather than from a View.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void thePromoterSavesHerProfileAndItCloses() throws Exception {
        web = new WebService().answer("LoadISDProfileDetails", details("\"IsEditable\":1"))
                .answer("SaveProfileDetails", "[{\"Status\":\"Profile saved successfully\"}]");
        Activity screen = profile();
        // userId 7 comes from User_Id in the sign-in reply.
        assertEquals("/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDProfileDetails?userId=7", web.last("LoadISDProfileDetails").getPath());
        assertEquals("Metro", text(screen, R.id.tv_counter_name));
        assertEquals("01/02/1990", text(screen, R.id.tv_dob));
        // The city spinner is set to CounterCity.
        assertEquals("New Delhi", ((Spinner) screen.findViewById(R.id.sp_counter_city)).getSelectedItem().toString());
        ((EditText) screen.findViewById(R.id.et_experience)).setText("3");

        screen.findViewById(R.id.btn_save).performClick();
        // A successful save closes the activity, so the test waits until the activity is
        // finishing.
        WebService.await(screen::isFinishing);
        assertEquals("Profile saved successfully", ShadowToast.getTextOfLatestToast());
        String body = web.last("SaveProfileDetails").getBody().readUtf8();
        // The body is form-encoded, so slashes become %2F and spaces %20, and the fields are
        // checked in this order. For example, DOB 01/02/1990 is sent as dob=01%2F02%2F1990.
        assertTrue(body, body.startsWith("userId=7&dealerId=55&dob=01%2F02%2F1990&doj=03%2F04%2F2020&counterAddress=Shop%204&counterCity=New%20Delhi"
                + "&counterPincode=110017&counterStateId=9&residentialAddress=Flat%202&residentialCity=Delhi&residentialPincode=110018&residentialStateId=9&"));
        // The edited experience, 3, replaces the loaded value 2.
        assertTrue(body, body.contains("&experience=3&"));
    }

    @Test
    public void aProfileThatIsNotEditableIsLockedUnlessNoneIsSaved() throws Exception {
        web = new WebService().answer("LoadISDProfileDetails", details("\"IsEditable\":0"));
        Activity locked = profile();
        // With IsEditable 0, the save button is hidden and the fields are disabled.
        assertEquals(View.GONE, locked.findViewById(R.id.btn_save).getVisibility());
        assertFalse(locked.findViewById(R.id.et_email).isEnabled());

        // A new answer for the same method is used by the next load. A "No Data Found" status
        // leaves the form editable even though IsEditable is 0.
        web.answer("LoadISDProfileDetails", details("\"IsEditable\":0,\"Status\":\"No Data Found\""));
        Activity blank = profile();
        assertEquals(View.VISIBLE, blank.findViewById(R.id.btn_save).getVisibility());
        assertTrue(blank.findViewById(R.id.et_email).isEnabled());
    }

    @Test
    public void aNewCounterPinLooksUpItsStateAndAShortOneIsRefused() throws Exception {
        web = new WebService().answer("LoadISDProfileDetails", details("\"IsEditable\":1"))
                .answer("PincodeAllDropdownList", "{\"Data\":{\"All_StateList\":[{\"Id\":\"12\",\"Name\":\"Haryana\"}],\"All_CityList\":[{\"Id\":\"4\",\"Name\":\"Gurugram\"}]}}");
        Activity screen = profile();
        EditText zip = screen.findViewById(R.id.et_counter_zip);
        // A five-digit PIN is refused on save with a toast.
        zip.setText("12200");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter correct Counter PIN Code!", ShadowToast.getTextOfLatestToast());

        // A six-digit PIN triggers the lookup; the state spinner is filled from All_StateList and
        // the city spinner from All_CityList.
        zip.setText("122001");
        Spinner state = screen.findViewById(R.id.sp_counter_state);
        WebService.await(() -> state.getSelectedItem() != null && "Haryana".equals(state.getSelectedItem().toString()));
        assertEquals("pincode=122001", web.last("PincodeAllDropdownList").getRequestUrl().query());
        assertEquals("Gurugram", ((Spinner) screen.findViewById(R.id.sp_counter_city)).getSelectedItem().toString());
        // No save request was sent in this test, including for the refused attempt.
        assertNull(web.last("SaveProfileDetails"));
    }

    @Test
    public void aNewPictureIsUploadedThenShownFromTheServer() throws Exception {
        web = new WebService().answer("LoadISDProfileDetails", details("\"IsEditable\":1"))
                .answer("UploadProfilePicAllUsers", "[{\"Status\":\"Upload Success\"}]");
        Activity screen = profile();
        screen.findViewById(R.id.imageedit).performClick();
        // Tapping the edit icon starts CameraActivity for a result.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // An 8 by 8 PNG written to the cache directory stands in for the photo the camera returns.
        File photo = new File(screen.getCacheDir(), "IMG_2.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Counts the picture loads so far, so the wait below can detect the reload that follows
        // the upload.
        long loads = web.requests.stream().filter(r -> r.getPath().contains("LoadUserProfilePic")).count();
        // The result passes the photo as a string extra named "URI".
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("URI", Uri.fromFile(photo).toString()));
        WebService.await(() -> web.requests.stream().filter(r -> r.getPath().contains("LoadUserProfilePic")).count() > loads);
        assertEquals("Upload Success", ShadowToast.getTextOfLatestToast());
        String body = web.last("UploadProfilePicAllUsers").getBody().readUtf8();
        // The image name is the user name "asha" followed by 8 digits, an underscore and 9 digits,
        // ending in .jpg; imageLocation must be non-empty.
        assertTrue(body, body.matches("userId=7&imageName=asha_\\d{8}_\\d{9}\\.jpg&imageLocation=.+"));
    }
}
