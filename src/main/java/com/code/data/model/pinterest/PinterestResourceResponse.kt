package com.code.data.model.pinterest

/** One entry of `resource_response(s)`: a resource name and its `response.data` pin. */
class PinterestResourceResponse {
    var name: String? = null
    var response: PinPageResourceData? = null
}
