/*
 * Checks DateTimeUtility.dateToString on one fixed instant while the JVM's default zone is
 * Europe/Berlin, so each test shows whether the default zone is applied.
 */
package com.pelberio.shared.tools;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilityTest {

    // The pattern JSONCim sends as EVENT_DATETIME and CREATE_DATETIME
    private static final String JSON_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    // 2026-12-01T10:15:30.123Z
    private static final Date DATE = new Date(1796120130123L);

    private TimeZone mDefaultZone;

    @Before
    public void setUp() {
        // The default zone is process-wide, so it is saved here and put back in tearDown;
        // otherwise later tests in the same JVM would run on Berlin time.
        mDefaultZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mDefaultZone);
    }

    @Test
    public void localTimeWithOffsetAsTheJsonCallersSend() {
        // Berlin is one hour ahead of UTC at this instant, so 10:15:30.123Z comes out as
        // 11:15:30.123 with the offset written by XXX as +01:00.
        assertEquals("2026-12-01T11:15:30.123+01:00", DateTimeUtility.dateToString(DATE, true, JSON_FORMAT));
    }

    @Test
    public void nullPatternGivesTheDefaultIsoFormInUtc() {
        // The Berlin default does not apply here: the hour stays the UTC one and the text ends in
        // Z.
        assertEquals("2026-12-01T10:15:30.123Z", DateTimeUtility.dateToString(DATE, null));
    }
}
