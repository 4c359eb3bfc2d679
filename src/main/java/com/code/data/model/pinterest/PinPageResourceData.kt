/*
 * Wraps the pin found in a resource response's data field, or null when it is absent.
 */
package com.code.data.model.pinterest

class PinPageResourceData {
    var data: PinterestPin? = null
}
