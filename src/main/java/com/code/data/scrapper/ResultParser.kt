/*
 * Turns JSON strings into typed objects with Gson. The two-argument parse and parseList build a
 * fresh default Gson on each call and read through a StringReader. The three-argument parse uses a
 * caller-supplied Gson, so any adapters registered on it apply.
 */
package com.code.data.scrapper

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

import java.io.StringReader
import java.lang.reflect.Type
import java.util.Date

object ResultParser {

    /**
     * Writes a Date as its epoch milliseconds, so a date 1000 ms after the epoch becomes the JSON
     * number 1000.
     */
    private var dateSerializer = JsonSerializer<Date> { src, typeOfSrc, context ->
        src?.let {
            JsonPrimitive(it.time)
        }
    }
    /**
     * Reads a numeric JSON value back into a Date through asLong, the reverse of the serializer
     * above.
     */
    private var dateDeserializer =
        JsonDeserializer<Date> { json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext? ->
            json?.let {
                Date(it.asLong)
            }
        }

    fun <T> parse(jsonString: String, clazz: Class<T>): T {
        val gson = GsonBuilder()
            .create()
        val reader = StringReader(jsonString)
        return gson.fromJson<T>(reader, TypeToken.get(clazz))
    }

    fun <T> parseList(jsonString: String, clazz: Class<T>): List<T> {
        val gson = GsonBuilder()
            .create()
        // Builds List<clazz> at runtime; for example, PinterestPin gives List<PinterestPin>, so
        // Gson creates elements of that class.
        val listType = TypeToken.getParameterized(List::class.java, clazz).type
        val reader = StringReader(jsonString)
        return gson.fromJson<List<T>>(reader, TypeToken.get(listType) as TypeToken<List<T>>)
    }

    /**
     * Same as the parse above, but with the caller's Gson, so its registered deserializers and
     * settings take effect.
     */
    fun <T> parse(jsonString: String, clazz: Class<T>, gson: Gson): T {
        val reader = StringReader(jsonString)
        return gson.fromJson<T>(reader, TypeToken.get(clazz))
    }
}
