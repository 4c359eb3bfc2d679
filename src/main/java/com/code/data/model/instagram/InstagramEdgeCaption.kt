/*
 * Holds Instagram caption edges, where each edge wraps a node whose text may be null.
 */
package com.code.data.model.instagram

class InstagramEdgeCaption {
    var edges: List<InstagramCaptionNode> = ArrayList()

    class InstagramCaptionNode {
        var node: InstagramCaptionText? = null
    }

    class InstagramCaptionText {
        var text: String? = null
    }
}
