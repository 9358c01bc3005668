/*
 * Checks that UserPref reports a login once user JSON is saved, reads the full name and id from
 * that JSON, and forgets the login after resetData.
 */
package com.galdarix.hmisempower.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPrefTest {

    @Test
    public void theLoginRecordIsKeptUntilReset() {
        UserPref.inIt(RuntimeEnvironment.getApplication());
        UserPref pref = UserPref.i();
        // Resetting first clears any record left by earlier tests in the same process, so the
        // first assertion starts from signed out.
        pref.resetData();
        assertFalse(pref.isLoggedIn());

        pref.saveUserData("{\"FullName\":\"Asha Rao\",\"User_Id\":\"42\"}");
        assertTrue(pref.isLoggedIn());
        assertEquals("Asha Rao", pref.getUserFullName());
        assertEquals("42", pref.getUserId());

        pref.resetData();
        assertFalse(pref.isLoggedIn());
    }
}
