package com.pelberio.shared.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/* ============================================
 * Class: DateTimeUtility
 * ============================================
 * - common date and time formatting routines
 *
 */

public class DateTimeUtility {

    // ISO 8601 with milliseconds and a zone offset; in UTC the offset prints as Z
    private static final String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    // Formats the date in UTC, e.g. 2026-12-01T10:15:30.123Z with a null pattern
    public static String dateToString(Date date, String pattern) {
        return dateToString(date, false, pattern);
    }

    // Formats the date with the SimpleDateFormat pattern (null gives the default ISO form), in the
    // device's local zone when localTime is true and in UTC when it is false. With
    // "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" and localTime true, 10:15:30.123 UTC in Berlin in winter
    // prints as 2026-12-01T11:15:30.123+01:00. A null date gives "".
    public static String dateToString(Date date, boolean localTime, String pattern) {
        if (date == null) return "";
        // Locale.US keeps ASCII digits whatever the device locale
        SimpleDateFormat sdf = new SimpleDateFormat(pattern == null ? DEFAULT_DATETIME_FORMAT : pattern, Locale.US);
        sdf.setTimeZone(localTime ? TimeZone.getDefault() : TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    // Returns the given instant, or now when it is null. A Date holds no zone, so the instant is
    // the same in UTC and local time.
    public static Date getDateUtc(Date date) {
        return (date == null ? new Date() : date);
    }

}
