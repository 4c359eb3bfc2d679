package com.code.data.model.pinterest

import com.google.gson.reflect.TypeToken

/**
 * Keeps Map<String, PinterestPin> intact at runtime, which a class literal cannot express.
 */
internal class PinterestResponsePinListTypeToken: TypeToken<Map<String, PinterestPin>>()

/** A Pinterest page or API answer: pins by id, the page resources and the resource responses. */
class PinterestResponse {
    var pins: Map<String, PinterestPin>? = null
    var resources: PinterestResources? = null
    @com.google.gson.annotations.SerializedName("resource_response")
    var resourceResponse: PinPageResourceData? = null
    @com.google.gson.annotations.SerializedName("resource_responses")
    var resourceResponses: List<PinterestResourceResponse>? = null
}
