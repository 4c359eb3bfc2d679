/*
 * Wraps the data object of a Pinterest resources answer, or null when it is missing.
 */
package com.code.data.model.pinterest

class PinterestResources {
    var data: PinterestResponseResourcesData? = null
}
