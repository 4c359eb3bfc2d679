/*
 * Gson wrapper that maps an edge's "node" object onto an InstagramMediaInfo, which starts out as
 * an empty instance.
 */
package com.code.data.model.instagram

import com.google.gson.annotations.SerializedName

class InstagramEdgeNode {
    @SerializedName("node")
    var shortCodeMedia = InstagramMediaInfo()
}
