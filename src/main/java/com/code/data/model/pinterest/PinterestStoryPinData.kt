/*
 * A story pin's pages in list order, or null when the answer has none.
 */
package com.code.data.model.pinterest

class PinterestStoryPinData {
    var pages: List<PinterestStoryPage>? = null
}
