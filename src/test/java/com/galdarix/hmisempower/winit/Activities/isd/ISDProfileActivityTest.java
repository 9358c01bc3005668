/*
 * Exercises the promoter profile screen under Robolectric against a WebService stub that answers
 * named service methods with canned JSON and records each request for later inspection. Each test
 * primes the stub first. It then opens the screen through open, which also primes the profile load
 * and waits until the loaded values are bound. setUp stores an ISD user whose user id, dealer id
 * and user name reappear in the request bodies asserted later. tearDown closes whichever stub the
 * test built, so every test must assign web before anything else.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import static com.galdarix.hmisempower.Screens.text;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.toastOf;
import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The promoter's profile: details loaded, checked and saved, and a new photo uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ISDProfileActivityTest {
    /**
     * A String.format template whose only placeholder, %d, fills IsEditable: open(1, …) yields an
     * editable profile and open(0, …) a locked one. BranchRanking "3" is the value open waits for.
     * The counter state name is what the state spinner is expected to select after the load.
     */
    private static final String PROFILE = "{\"FullName\":\"Asha Rao\",\"EmpCode\":\"E7\",\"BranchRanking\":\"3\",\"PresentDays\":\"21\",\"ChannelPartnerName\":\"Metro\","
            + "\"CounterAddress\":\"MG Road\",\"CounterPincode\":\"560001\",\"ResidentialAddress\":\"HSR\",\"ResidentialPincode\":\"560102\",\"ContactNo\":\"9876543210\","
            + "\"WhatsappNo\":\"9876543210\",\"EmergencyContactNo\":\"9123456780\",\"AadharNo\":\"\",\"Email\":\"asha@x.in\",\"Education\":\"BCom\",\"Experience\":\"2\","
            + "\"DOB\":\"01/02/1995\",\"DOJ\":\"06/01/2022\",\"ImageLocation\":\"\",\"CounterStateId\":\"29\",\"CounterStateName\":\"Karnataka\",\"CounterCity\":\"Bengaluru\","
            + "\"ResidentialStateId\":\"29\",\"ResidentialStateName\":\"Karnataka\",\"ResidentialCity\":\"Bengaluru\",\"IsEditable\":%d}";

    /**
     * Built by each test rather than in setUp because each needs different canned answers; if a
     * test never assigned it, web.close() in tearDown would throw a NullPointerException.
     */
    private WebService web;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.connect();
        UserPref.i().resetData();
        // User_Id 7 and DealerId 55 are what the save and upload bodies must start with
        // (userId=7&dealerId=55). User_Name becomes the prefix of the uploaded image name.
        UserPref.i().saveUserData("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Id\":\"7\",\"User_Name\":\"asha\",\"DealerId\":\"55\"}");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Requires web to exist already, since it adds the profile answer to it. The canGoBack extra
     * decides whether the back arrow and back press work, as the locked-profile test shows.
     */
    private ISDProfileActivity open(int editable, boolean canGoBack) throws Exception {
        // The profile is served as the single element of a JSON array.
        web.answer("LoadISDProfileDetails", "[" + String.format(PROFILE, editable) + "]");
        ISDProfileActivity profile = Robolectric.buildActivity(ISDProfileActivity.class, new Intent(app, ISDProfileActivity.class)
                .putExtra("canGoBack", canGoBack)).setup().get();
        // The load completes asynchronously, so fields read before this wait would still hold
        // layout defaults; the rank reading "3" marks the template as bound.
        WebService.await(() -> text(profile.getWindow().getDecorView(), R.id.tv_br_rank).equals("3"));
        return profile;
    }

    @Test
    public void theLoadedProfileIsCheckedAndSaved() throws Exception {
        // Only the save is primed here; open adds the profile answer itself.
        web = new WebService().answer("SaveProfileDetails", "[{\"Status\":\"Profile saved Successfully\"}]");
        ISDProfileActivity profile = open(1, true);
        // The employee code is shown with a label prefix, not bare.
        assertEquals("Emp Code: E7", ((android.widget.TextView) profile.findViewById(R.id.tv_emp_code)).getText().toString());
        // The state spinner is filled from the loaded profile, with no pincode lookup involved.
        assertEquals("Karnataka", ((Spinner) profile.findViewById(R.id.sp_counter_state)).getSelectedItem().toString());

        ((EditText) profile.findViewById(R.id.et_emergency_no)).setText("91234");
        // A five-digit emergency number is refused; toastOf clicks save and returns the toast text
        // it raised.
        assertEquals("Please enter correct Emergency No!", toastOf(profile.findViewById(R.id.btn_save)::performClick));
        // A refused save sends nothing, so no SaveProfileDetails request is recorded.
        assertEquals(null, web.last("SaveProfileDetails"));

        ((EditText) profile.findViewById(R.id.et_emergency_no)).setText("9123456780");
        // With ten digits validation passes and the save is sent.
        profile.findViewById(R.id.btn_save).performClick();
        // The activity finishes itself after a successful save; waiting on that ensures the
        // request is recorded before it is read.
        WebService.await(profile::isFinishing);
        String body = web.last("SaveProfileDetails").getBody().readUtf8();
        // The body is form-URL-encoded, so slashes become %2F and spaces %20. Its fields come in a
        // fixed order: the ids from setUp, the two dates, then the counter fields and the
        // residential address.
        assertTrue(body, body.startsWith("userId=7&dealerId=55&dob=01%2F02%2F1995&doj=06%2F01%2F2022&counterAddress=MG%20Road&counterCity=Bengaluru"
                + "&counterPincode=560001&counterStateId=29&residentialAddress=HSR"));
    }

    @Test
    public void aNewCounterPinCodeLooksUpItsStateAndCity() throws Exception {
        // One state and one city, so each spinner has exactly one item to select.
        web = new WebService().answer("PincodeAllDropdownList", "{\"Data\":{\"All_StateList\":[{\"Id\":\"27\",\"Name\":\"Maharashtra\"}],"
                + "\"All_CityList\":[{\"Id\":\"5\",\"Name\":\"Pune\"}]}}");
        ISDProfileActivity profile = open(1, true);
        ((EditText) profile.findViewById(R.id.et_counter_zip)).setText("41100");
        // Changing the pincode to five digits leaves the state spinner with no adapter, and no
        // lookup is made to refill it.
        assertEquals(null, ((Spinner) profile.findViewById(R.id.sp_counter_state)).getAdapter());
        ((EditText) profile.findViewById(R.id.et_counter_zip)).setText("411001");
        Spinner states = profile.findViewById(R.id.sp_counter_state);
        // The sixth digit starts a lookup; the adapter reappearing marks its answer as bound.
        WebService.await(() -> states.getAdapter() != null);
        // The pincode travels as the last query parameter of the lookup path.
        assertTrue(web.last("PincodeAllDropdownList").getPath().endsWith("pincode=411001"));
        assertEquals("Maharashtra", states.getSelectedItem().toString());
        assertEquals("Pune", ((Spinner) profile.findViewById(R.id.sp_counter_city)).getSelectedItem().toString());
    }

    @Test
    public void aProfileThatFailedToLoadStillLooksUpAPinCodesStateAndCity() throws Exception {
        // The profile load fails while the pincode lookup still answers; both are configured on
        // one stub by chaining.
        web = new WebService().fail("LoadISDProfileDetails", "down").answer("PincodeAllDropdownList", "{\"Data\":{\"All_StateList\":[{\"Id\":\"27\",\"Name\":\"Maharashtra\"}],"
                + "\"All_CityList\":[{\"Id\":\"5\",\"Name\":\"Pune\"}]}}");
        // Built directly instead of through open, because open would wait for a rank that a failed
        // load never shows.
        ISDProfileActivity profile = Robolectric.buildActivity(ISDProfileActivity.class, new Intent(app, ISDProfileActivity.class).putExtra("canGoBack", false)).setup().get();
        // The failed load surfaces as the server_error string toast.
        toasted(profile.getString(R.string.server_error));
        ((EditText) profile.findViewById(R.id.et_res_zip)).setText("411001");
        Spinner states = profile.findViewById(R.id.sp_res_state);
        WebService.await(() -> states.getAdapter() != null);
        // String.valueOf turns a null selection into "null", so a missing city fails the
        // comparison rather than throwing.
        assertEquals("Pune", String.valueOf(((Spinner) profile.findViewById(R.id.sp_res_city)).getSelectedItem()));
    }

    @Test
    public void aLockedProfileCannotBeEditedNorLeft() throws Exception {
        // A bare stub suffices: open primes the profile load, and nothing else is requested.
        web = new WebService();
        // IsEditable 0 together with canGoBack false.
        ISDProfileActivity profile = open(0, false);
        assertEquals(View.GONE, profile.findViewById(R.id.btn_save).getVisibility());
        assertFalse(profile.findViewById(R.id.et_contact_no).isEnabled());
        // Without canGoBack the back arrow is hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.iv_back).getVisibility());
        profile.onBackPressed();
        // The back press is swallowed, so the activity stays open.
        assertFalse(profile.isFinishing());
    }

    @Test
    public void aPhotoTakenIsCroppedAndUploaded() throws Exception {
        web = new WebService().answer("UploadProfilePic", "[{\"Status\":\"Upload Success\"}]");
        ISDProfileActivity profile = open(1, true);
        // The edit icon opens a chooser dialog; item 0 is the camera choice, as the next assertion
        // confirms.
        profile.findViewById(R.id.iv_edit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The captured intent is needed later to feed a result back through receiveResult.
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // A real 8×6 PNG is written so that the returned URI names a decodable file.
        File photo = new File(app.getCacheDir(), "IMG_2.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera screen hands the photo back as a URI string under the "URI" extra.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("URI", Uri.fromFile(photo).toString()));

        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The cropper receives the same URI as its source.
        assertEquals(Uri.fromFile(photo), crop.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE"));
        // The cropped image comes back as a resource: under Robolectric on Java 17, ImageView can't
        // show a file by its URI (ImageDecoder closes its descriptor through a closed module).
        Uri cropped = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.drawable.ac);
        // Delivering the crop result is what triggers the upload.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", cropped));
        // "Upload Success" is the Status of the primed upload answer, shown as a toast.
        toasted("Upload Success");
        // Only the prefix is compared because the rest of the image name after the user name and
        // underscore varies.
        assertTrue(web.last("UploadProfilePic").getBody().readUtf8().startsWith("userId=7&imageName=asha_"));
    }
}
