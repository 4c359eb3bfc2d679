package com.code.data.utils

import com.google.gson.Gson
import java.lang.reflect.Type

/** JSON helpers of the data layer. */
object DataUtils {
    private val gson = Gson()

    /** Reads [json] as [type]; null for null, empty or malformed input. */
    fun <T> deserialize(json: String?, type: Type): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: RuntimeException) {
            null
        }
    }
}
