/*
 * Checks CommonUtil's date, time and duration helpers against fixed inputs under chosen default
 * time zones, and the show-security flag's set-and-read round trip. Local-time helpers are
 * expected to follow whatever zone is the JVM default at call time, while the duration helpers
 * must give the same text in any zone. Each test sets the default zone itself, and the saved zone
 * is put back after every test so that no test inherits another's zone.
 */
package com.zenbeto.push.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.util.Calendar;
import java.util.TimeZone;

/** com.zenbeto.push.util.CommonUtil: date/time utilities on fixed dates and zones, and the show-security flag. */
@RunWith(RobolectricTestRunner.class)
public class PushCommonUtilTest {
    /**
     * Captured when the test instance is built, before any test body changes the default zone.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void localDateUtilitiesFollowTheDefaultZone() throws ParseException {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // In Shanghai (UTC+8), 09:07:03 local is 01:07:03 UTC; 2024-03-05 00:00 UTC is 1709596800
        // s, and adding 4023 s gives 1709600823 s.
        long t = CommonUtil.dateToString("2024-03-05 09:07:03");
        assertEquals(1709600823000L, t);
        assertEquals("2024/03/05 09:07", CommonUtil.format(t, "yyyy/MM/dd HH:mm"));
        assertEquals("09:07:03", CommonUtil.timeToString(t, "HH:mm:ss"));
        // Date-only text gives local midnight: 1709596800 − 8 h (28800 s) = 1709568000 s.
        assertEquals(1709568000000L, CommonUtil.timeToString("2024-03-05"));

        Calendar c = CommonUtil.calendarFromString("2024-03-05 09:07:03");
        assertEquals(t, c.getTimeInMillis());
        assertEquals("2024-3-5 9:7:3", CommonUtil.CalendarToStringEx(c));
        assertEquals("09:07:03", CommonUtil.CalendarToStringTime(c));
        long before = System.currentTimeMillis();
        // Text that does not parse is expected to give a calendar at the current time rather than
        // to throw.
        assertTrue(CommonUtil.calendarFromString("5 March").getTimeInMillis() >= before);

        // local time shifted by the zone's offset (+8 h), "" when the text does not parse
        assertEquals("2024-03-05 18:00", CommonUtil.time2TimeZone("2024-03-05 10:00", "yyyy-MM-dd HH:mm"));
        assertEquals("", CommonUtil.time2TimeZone("10 o'clock", "yyyy-MM-dd HH:mm"));
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        // At UTC−5 the shift goes the other way, so 10:00 becomes 05:00.
        assertEquals("2024-03-05 05:00", CommonUtil.time2TimeZone("2024-03-05 10:00", "yyyy-MM-dd HH:mm"));
        // Local midnight is now 5 h after UTC midnight: 1709596800 + 18000 = 1709614800 s.
        assertEquals(1709614800000L, CommonUtil.timeToString("2024-03-05"));
        try {
            // The full date-and-time pattern rejects text without a time part.
            CommonUtil.dateToString("2024-03-05");
            throw new AssertionError("ParseException expected");
        } catch (ParseException expected) {
        }
    }

    @Test
    public void todayAndYesterday() throws ParseException {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        Calendar now = Calendar.getInstance();
        String today = CommonUtil.getCurrentData();
        assertEquals(String.format("%04d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH)), today);
        now.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(String.format("%04d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH)), CommonUtil.getYesterdayData());
    }

    @Test
    public void durationsAreElapsedTimeWhateverTheZone() {
        // Kolkata's half-hour offset would show up in the output if durations were formatted as
        // local clock times.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("01:01:01", CommonUtil.timeToData(3661000L));
        // 86405000 ms is 24 h 5 s; the hour count wraps at 24, leaving 00:00:05.
        assertEquals("00:00:05", CommonUtil.timeToData(86405000L));
        assertEquals("01:01", CommonUtil.timeToDataEx(3661000L));
        // 90061000 ms is 25 h 1 min 1 s, shown as 1:1:1 with no padding, so whole days are dropped
        // as well.
        assertEquals("1:1:1", CommonUtil.formatDuring(90061000L));
        // 59999 ms is cut down to 59 whole seconds, not rounded up to a minute.
        assertEquals("0:0:59", CommonUtil.formatDuring(59999L));
        String uuid = CommonUtil.getUUID();
        assertTrue(uuid.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertFalse(uuid.equals(CommonUtil.getUUID()));
    }

    @Test
    public void showSecurityFlagIsKeptInTheSandbox() {
        // A null context is accepted, and with nothing stored the flag reads false.
        assertFalse(CommonUtil.isShowSecurity(null));
        CommonUtil.setShowSecurity(null, true);
        assertTrue(CommonUtil.isShowSecurity(null));
        CommonUtil.setShowSecurity(null, false);
        assertFalse(CommonUtil.isShowSecurity(null));
    }
}
