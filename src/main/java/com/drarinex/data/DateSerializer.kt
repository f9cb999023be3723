package com.drarinex.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads and writes dates as the API sends them: ISO-8601 in UTC with milliseconds, for example
 * "2020-05-01T12:30:00.000Z". Text in another form fails the parse.
 */
class DateSerializer : JsonSerializer<Date>, JsonDeserializer<Date> {

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(format().format(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date =
        format().parse(json.asString)!!

    // SimpleDateFormat is not thread safe, so each call gets its own.
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}
