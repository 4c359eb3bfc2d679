package com.code.data.model.pinterest

import com.google.gson.reflect.TypeToken

/**
 * Keeps Map<String, PinterestPin> intact at runtime, which a class literal cannot express.
 */
internal class PinterestResponsePinListTypeToken: TypeToken<Map<String, PinterestPin>>()
