package com.allator

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Reads a date stored as "yyyy-MM-dd" or shown as day, full month name and year in the default
 * locale ("5 March 2020"); null when it is neither.
 */
fun parseDate(date: String?): Date? {
    if (date == null) return null
    for (pattern in arrayOf("yyyy-MM-dd", "d MMMM yyyy")) {
        try {
            return SimpleDateFormat(pattern).parse(date)
        } catch (e: ParseException) {
        }
    }
    return null
}

@JvmName("parseDateOf")
fun String?.parseDate(): Date? = parseDate(this)
