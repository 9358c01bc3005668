/*
 * Checks with fixed inputs, under plain JUnit, how the server's several date forms are read and
 * how amounts are shown and parsed.
 */
package com.galdarix.hmisempower.winit.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The date and amount rules that the dashboards, punch screens and reports all show through. */
public class CalendarUtilsTest {

    @Test
    public void serverDatesInEachOfTheirFormsReadAlike() {
        assertEquals("05 Mar 2024 02:07 PM", CalendarUtils.getDateSpecificFormatForPunchIn("2024-03-05T14:07:09.123"));
        assertEquals("05 Mar 2024 02:07 PM", CalendarUtils.getDateSpecificFormatForPunchIn("03/05/2024 02:07:09 PM"));
        assertEquals("05 Mar 2024", CalendarUtils.getDateSpecificFormat("3/5/2024"));
        assertEquals("2024-03-05", CalendarUtils.getDateSpecificFormat2("05-03-2024"));
        // Text that is no date comes back unchanged.
        assertEquals("pending", CalendarUtils.getDateSpecificFormat("pending"));
        // 09:00 to 5:30 PM on one day is 8.5 hours, and 8.5 × 3600 = 30600 seconds; an empty end
        // gives 0.
        assertEquals(30600, CalendarUtils.getSecondsBetweenDatesForPunchIn("2024-03-05T09:00:00", "03/05/2024 05:30:00 PM"));
        assertEquals(0, CalendarUtils.getSecondsBetweenDatesForPunchIn("2024-03-05T09:00:00", ""));
    }

    @Test
    public void amountsRoundHalfUpAndTextThatIsNoNumberReadsZero() {
        // 1234567 / 100000 = 12.34567, which rounds to 12.35 and gets an L after it.
        assertEquals("12.35 L", CalendarUtils.formatAmountforLakhs(1234567));
        assertEquals(2.35, StringUtils.roundDouble(2.345, 2), 0);
        assertEquals(12, StringUtils.getInt(" 12 "));
        assertEquals(0, StringUtils.getInt("NA"));
        assertEquals(0, StringUtils.getInt(null));
    }
}
