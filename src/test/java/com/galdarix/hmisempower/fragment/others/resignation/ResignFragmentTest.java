/*
 * Robolectric tests for the resignation screen. GetResignedStatus decides the mode: a "NO DATA
 * FOUND..." status row means an editable form that loads reasons, while a record on file makes the
 * form read-only with its own status and dates. In the editable form the resignation date is the
 * login's TodayDates and the last working day is fifteen days later. Saving sends the reason's
 * name, the last working date and the remark as query parameters.
 */
package com.galdarix.hmisempower.fragment.others.resignation;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class ResignFragmentTest {
    /**
     * The two %s fill UserType and User_Type. TodayDates is month/day/year, while the screen shows
     * dates as day/month/year.
     */
    private static final String LOGIN = "{\"loginStatus\":\"valid\",\"UserType\":\"%s\",\"User_Type\":\"%s\",\"User_Id\":\"7\",\"TodayDates\":\"12/20/2026\"}";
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
    public void resignsWithAReasonAndAFifteenDayNotice() throws Exception {
        web.answer("GetResignedStatus", "[{\"Status\":\"NO DATA FOUND...\"}]");
        web.answer("GetReasonList", "[{\"Reason_id\":1,\"Reason_name\":\"Higher studies\"},{\"Reason_id\":2,\"Reason_name\":\"Relocation\"}]");
        web.answer("SaveUpdateResignation", "[{\"Status\":\"Resignation saved\"}]");
        Main2Activity main = Screens.signIn(String.format(LOGIN, "ISD", "ISD"));
        View view = Screens.open(main, "Resign").requireView();
        Spinner reasons = view.findViewById(R.id.reason_spinner);
        // Two reasons plus one leading entry make three spinner items.
        WebService.await(() -> reasons.getCount() == 3);
        assertEquals("20/12/2026", text(view, R.id.date_tv));
        // 20/12/2026 plus fifteen days crosses the year end and lands on 04/01/2027.
        assertEquals("04/01/2027", text(view, R.id.date_tv2));

        view.findViewById(R.id.save_btn).performClick();
        assertTrue(ShadowToast.showedToast("Select Reason"));
        assertNull(web.last("SaveUpdateResignation"));
        // Position 2 is "Relocation", which is sent by name rather than by its Reason_id 2.
        reasons.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view.findViewById(R.id.remark_et)).setText("Moving to Pune");
        view.findViewById(R.id.save_btn).performClick();
        WebService.await(() -> web.last("SaveUpdateResignation") != null);

        HttpUrl sent = web.last("SaveUpdateResignation").getRequestUrl();
        assertEquals("Relocation", sent.queryParameter("Resign_Reason"));
        assertEquals("04/01/2027", sent.queryParameter("LastWorking_Date"));
        assertEquals("Moving to Pune", sent.queryParameter("Remark"));
    }

    @Test
    public void aResignationOnFileShowsReadOnlyWithItsStatus() throws Exception {
        // An empty Status with a Resign_Reason means a resignation is on file. Is_Final_Resign
        // false is expected to read "Pending", and the reason list is never requested.
        web.answer("GetResignedStatus", "[{\"Status\":\"\",\"Resign_Reason\":\"Relocation\",\"Remark\":\"Moving\",\"Is_Final_Resign\":false}]");
        View view = Screens.open(Screens.signIn(String.format(LOGIN, "ZONAL TRAINER", "ZT")), "Resign").requireView();
        WebService.await(() -> view.findViewById(R.id.save_btn).getVisibility() == View.GONE);

        assertEquals("Pending", text(view, R.id.status_tv));
        assertEquals("Relocation", ((Spinner) view.findViewById(R.id.reason_spinner)).getSelectedItem().toString());
        assertFalse(view.findViewById(R.id.remark_et).isEnabled());
        assertNull(web.last("GetReasonList"));
    }

    @Test
    public void aResignationOnFileShowsItsOwnDates() throws Exception {
        // A record's own Resign_Date and LastWorking_Date replace the computed dates, and
        // Is_Final_Resign true reads "Approved".
        web.answer("GetResignedStatus", "[{\"Status\":\"\",\"Resign_Reason\":\"Relocation\",\"Resign_Date\":\"01/12/2026\",\"LastWorking_Date\":\"16/12/2026\",\"Is_Final_Resign\":true}]");
        View view = Screens.open(Screens.signIn(String.format(LOGIN, "ISD", "ISD")), "Resign").requireView();
        WebService.await(() -> view.findViewById(R.id.save_btn).getVisibility() == View.GONE);
        assertEquals("Approved", text(view, R.id.status_tv));
        assertEquals("01/12/2026", text(view, R.id.date_tv));
        assertEquals("16/12/2026", text(view, R.id.date_tv2));
    }
}
