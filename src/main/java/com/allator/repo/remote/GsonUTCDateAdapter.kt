/*
 * Converts java.util.Date to and from JSON strings in one fixed pattern with no zone part, always
 * in UTC. The same instant therefore gives the same text whatever the device's time zone.
 */
package com.allator.repo.remote

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Reads and writes dates as "yyyy-MM-dd'T'HH:mm:ss" in UTC.
 */
class GsonUTCDateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    // SimpleDateFormat is not thread-safe, so each call makes its own.
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
        // Without this, the device's default zone would apply and times would shift by its offset.
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(format().format(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date =
        try {
            // parse(String) reads from the start and may stop early, so trailing text such as
            // fractional seconds or a zone suffix is ignored.
            format().parse(json.asString)!!
        } catch (e: ParseException) {
            // Wrapping the failure lets Gson report a bad date as a JSON parse error.
            throw JsonParseException(e)
        }
}
