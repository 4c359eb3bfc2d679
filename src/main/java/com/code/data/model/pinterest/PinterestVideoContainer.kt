/*
 * Gson model of a video container whose "video_list" map is keyed by string and stays null when
 * absent. A nested deserializer parses that map with its own injected Gson rather than with the
 * passed context.
 */
package com.code.data.model.pinterest

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class PinterestVideoContainer {
    var id = ""
    @SerializedName("video_list")
    var videoList: Map<String, PinterestVideo>? = null

    class PinterestVideoListDeserializer(private val gson: Gson): JsonDeserializer<Map<String, PinterestVideo>> {
        /**
         * Built once per deserializer; the anonymous TypeToken keeps the map's key and value types
         * at runtime.
         */
        val type = object: TypeToken<Map<String, PinterestVideo>>(){}.getType()

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Map<String, PinterestVideo> {
            return gson.fromJson(json, type)
        }

    }
}
