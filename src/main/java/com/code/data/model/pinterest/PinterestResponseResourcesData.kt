/*
 * Holds the "PinPageResource" map, keyed by string and empty until parsed. It also holds a
 * deserializer for that map type, which ignores the passed context and parses each element with
 * the Gson instance it was built with.
 */
package com.code.data.model.pinterest

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.HashMap

class PinterestResponseResourcesData {
    @SerializedName("PinPageResource")
    var pinPageResource: Map<String, PinPageResourceData> = HashMap()

    class PinterestResponseResourcesDataDeserializer(
        private val gson: Gson
    ): JsonDeserializer<Map<String, PinPageResourceData>> {

        // The anonymous subclass keeps Map<String, PinPageResourceData> generic at runtime, where
        // a plain class literal would lose the type arguments.
        val type = object: TypeToken<Map<String, PinPageResourceData>>() {}.getType()

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Map<String, PinPageResourceData> {
            return gson.fromJson(json, type)
        }

    }

}
