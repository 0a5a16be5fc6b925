/*
 * Date and time helpers built on Calendar, SimpleDateFormat and Android's DateFormat: shared
 * pattern constants, offsets from now or from a parsed date, year lists, reformatting between
 * patterns, and conversions between strings and epoch milliseconds. Most formatters use
 * Locale.ENGLISH, so digits and month names do not follow the device language. Calendar and
 * formatting use the device's default time zone. changeDateFormat is the central reformatter, and
 * setTimeForDate relies on it to pull hour and minute out of an HH:mm string.
 */
package com.teldenor.naqilati.utilities

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * DMY_HMS_FORMATTING and REQUESTS_DATE_TIME_FORMAT hold the same pattern.
 */
const val DMY_HMS_FORMATTING = "dd-MM-yyyy HH:mm:ss"
const val FULL_DATE_TIME_FORMATTING = "yyyy-MM-dd'T'HH:mm:ss"
const val HMA_TIME_FORMAT = "hh:mm a"
const val HM_TIME_FORMAT = "HH:mm"
const val MDY_MONTH_NAME_FORMAT = "MMM dd, yyyy"
const val MDYHA_TIME_FORMAT = "MMM dd, yyyy - hh:mm a"
const val MDY_DATE_FORMAT = "MM/dd/yy"
const val REQUESTS_DATE_TIME_FORMAT = "dd-MM-yyyy HH:mm:ss"
const val YMD_SLASH_DATE_FORMAT = "yyyy/MM/dd"
const val YMD_DATE_FORMAT = "yyyy-MM-dd"
const val YMD_HMS_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

fun getDateTimeAfter(
    days: Int? = null,
    months: Int? = null,
    years: Int? = null,
    hour: Int? = null,
    minute: Int? = null,
    second: Int? = null
): Date {
    val calendar = Calendar.getInstance()
    // Offsets are applied in the order days, months, years, then hours, minutes, seconds, so from
    // January 31 with days=1 and months=1 the result is March 1, not February 28 plus a day.
    days?.let { calendar.add(Calendar.DAY_OF_MONTH, it) }
    months?.let { calendar.add(Calendar.MONTH, it) }
    years?.let { calendar.add(Calendar.YEAR, it) }

    // Calendar.add with HOUR shifts by whole hours, and overflow rolls into the day.
    hour?.let { calendar.add(Calendar.HOUR, it) }
    minute?.let { calendar.add(Calendar.MINUTE, it) }
    second?.let { calendar.add(Calendar.SECOND, it) }
    return calendar.time
}

fun String.getDateAfter(
    days: Int? = null,
    months: Int? = null,
    years: Int? = null
): Date {
    val dateFormat = SimpleDateFormat(YMD_DATE_FORMAT, Locale.ENGLISH)

    val calendar = Calendar.getInstance()
    // The input must match yyyy-MM-dd, or parse throws ParseException. The time of day is midnight
    // in the default time zone.
    calendar.time = dateFormat.parse(this)

    days?.let { calendar.add(Calendar.DAY_OF_MONTH, it) }
    months?.let { calendar.add(Calendar.MONTH, it) }
    years?.let { calendar.add(Calendar.YEAR, it) }
    return calendar.time
}

fun getYearAfter(amount: Int? = null): Int {
    // This uses the default locale, unlike the other formatters. The result is the current year
    // plus amount, or the current year when amount is null.
    val dateFormat = SimpleDateFormat("yyyy")
    val calendar = Calendar.getInstance()
    calendar.time = Date()

    amount?.let { calendar.add(Calendar.YEAR, it) }

    return dateFormat.format(calendar.time).toInt()
}

fun getYearsBetween(fromYear:Int,toYear:Int): ArrayList<Int>{
    val list = arrayListOf<Int>()
    // If fromYear is greater than toYear, the list holds fromYear alone.
    list.add(fromYear)
    while (list.last() <= toYear){
        list.add(list.last()+1)
    }
    return list
}

fun String.changeDateFormat(
    inputFormat: String = FULL_DATE_TIME_FORMATTING,
    outputFormat: String = YMD_DATE_FORMAT,
    handleLocalization: Boolean = false
): String {
    val inputFmt =
        SimpleDateFormat(inputFormat, if (handleLocalization) Locale.getDefault() else Locale.ENGLISH)  // Set input format to parse the date
    val outputFmt =
        SimpleDateFormat(outputFormat, if (handleLocalization) Locale.getDefault() else Locale.ENGLISH)    // Set output format to format the parsed date
    return try {
        val date = inputFmt.parse(this)
        // With the defaults, a yyyy-MM-dd'T'HH:mm:ss timestamp is reduced to its date part.
        date?.let { outputFmt.format(it) } ?: ""
    } catch (e: Exception) {
        this  // Return the original string if parsing fails or format is incorrect
    }
}

fun Long.setTimeForDate(time: String, outFormat: String = DMY_HMS_FORMATTING): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    // Both fields come from reformatting the same HH:mm string, so "14:30" sets hour 14 and minute
    // 30. Seconds and milliseconds keep the receiver's values.
    time.changeDateFormat(HM_TIME_FORMAT, "HH").toIntOrNull()?.let {
        calendar.set(Calendar.HOUR_OF_DAY,it)
    }
    time.changeDateFormat(HM_TIME_FORMAT, "mm").toIntOrNull()?.let {
        calendar.set(Calendar.MINUTE,it)
    }
    return DateFormat.format(outFormat, calendar.timeInMillis).toString()
}

/**
 * This formats epoch milliseconds in the device's default time zone using Android's pattern rules.
 */
fun Long.formatDate(outFormat: String): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return DateFormat.format(outFormat, calendar.timeInMillis).toString()
}

fun String.toMilliseconds(format:String = YMD_DATE_FORMAT): Long? {
    val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
    // Unparseable input throws ParseException rather than returning null. A date-only pattern
    // yields midnight in the default time zone.
    return dateFormat.parse(this)?.time
}

fun getLastDayOfMonth(year: Int, month: Int): String {
    val calendar = Calendar.getInstance()

    // Set the calendar to the given year and month (1-based month input, adjusting to 0-based month in Calendar)
    calendar.set(year, month - 1, 1)

    // Get the last day of the month
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))

    // Return the date in "yyyy-MM-dd" format
    return SimpleDateFormat(YMD_DATE_FORMAT, Locale.ENGLISH)
        .format(calendar.time)
}

fun getCurrentTime24():String{
    // This uses the device's current time zone and a 24-hour clock.
    val format = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
    return format.format(Date())
}
