/*
 * Tests the Kotlin date helpers through their DateTimeUtilsKt class. changeDateFormat parses its
 * input with the first pattern and formats it with the second. The final flag chooses localized
 * output over English. Input that fails to parse comes back unchanged. setTimeForDate puts a time
 * of day on the day given in millis and formats the result.
 */
package com.teldenor.naqilati.utilities;

import static com.teldenor.naqilati.utilities.DateTimeUtilsKt.DMY_HMS_FORMATTING;
import static com.teldenor.naqilati.utilities.DateTimeUtilsKt.FULL_DATE_TIME_FORMATTING;
import static com.teldenor.naqilati.utilities.DateTimeUtilsKt.MDY_MONTH_NAME_FORMAT;
import static com.teldenor.naqilati.utilities.DateTimeUtilsKt.MDY_DATE_FORMAT;
import static com.teldenor.naqilati.utilities.DateTimeUtilsKt.YMD_DATE_FORMAT;
import static com.teldenor.naqilati.utilities.DateTimeUtilsKt.changeDateFormat;
import static com.teldenor.naqilati.utilities.DateTimeUtilsKt.setTimeForDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsTest {

    private static final String SERVER = "yyyy-MM-dd HH:mm:ss";   // as the lists parse the backend's dates

    @Test
    public void serverDatesChangeToTheDisplayFormatsInEnglishDigits() {
        // "hh" with "a" turns 14:30 into 02:30 PM.
        assertEquals("05/03/2024 02:30 PM", changeDateFormat("2024-03-05 14:30:00", SERVER, "dd/MM/yyyy hh:mm a", false));
        assertEquals("2024-03-05", changeDateFormat("2024-03-05T14:30:00", FULL_DATE_TIME_FORMATTING, YMD_DATE_FORMAT, false));

        // With Arabic as the default locale, the false flag still gives "Mar" and "PM", while the
        // true flag gives the month name in Arabic script.
        Locale.setDefault(new Locale("ar"));
        assertEquals("05-Mar 02:30 PM", changeDateFormat("2024-03-05 14:30:00", SERVER, "dd-MMM hh:mm a", false));
        String localized = changeDateFormat("2024-03-05 14:30:00", SERVER, MDY_MONTH_NAME_FORMAT, true);
        assertTrue(localized, localized.contains("مارس"));
    }

    @Test
    public void whatDoesNotParseIsShownAsItCame() {
        assertEquals("", changeDateFormat("", SERVER, "dd/MM/yyyy", false));
        assertEquals("tomorrow", changeDateFormat("tomorrow", SERVER, "dd/MM/yyyy", false));
        // Slashes do not match the YMD pattern, so the input is returned as it came.
        assertEquals("2024/03/05", changeDateFormat("2024/03/05", YMD_DATE_FORMAT, MDY_DATE_FORMAT, false));
    }

    @Test
    public void aTimeOfDaySetsHourAndMinuteAndABadOneKeepsTheDaysOwn() {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5, 8, 15, 42);
        long millis = day.getTimeInMillis();

        // 17:45 replaces 08:15, while the date and the 42 seconds stay.
        assertEquals("05-03-2024 17:45:42", setTimeForDate(millis, "17:45", DMY_HMS_FORMATTING));
        // "later" does not parse, so the day's own 08:15 is kept.
        assertEquals("2024-03-05 08:15", setTimeForDate(millis, "later", "yyyy-MM-dd HH:mm"));
        // An empty time still gives a formatted date, not an empty string.
        assertNotEquals("", setTimeForDate(millis, "", DMY_HMS_FORMATTING));
    }
}
