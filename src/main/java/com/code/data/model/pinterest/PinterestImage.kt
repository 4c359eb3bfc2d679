/*
 * One Pinterest image: its URL and pixel size, which default to empty and zero.
 */
package com.code.data.model.pinterest

class PinterestImage {
    var url: String = ""
    var width: Int = 0
    var height: Int = 0
}
